/*
 * Stand-in for the APK expansion downloader library, which no registry serves: the progress that
 * the service reports, in bytes, milliseconds and bytes per millisecond.
 */
package com.google.android.vending.expansion.downloader;

/**
 * Unlike the library's class, this one is not Parcelable.
 */
public class DownloadProgressInfo {
    public long mOverallTotal;
    public long mOverallProgress;
    public long mTimeRemaining;
    public float mCurrentSpeed;

    public DownloadProgressInfo(long overallTotal, long overallProgress, long timeRemaining, float currentSpeed) {
        mOverallTotal = overallTotal;
        mOverallProgress = overallProgress;
        mTimeRemaining = timeRemaining;
        mCurrentSpeed = currentSpeed;
    }
}
