/*
 * Stand-in for the APK expansion downloader library, which no registry serves: file names and
 * places of the expansion files, and the texts of the download screen.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class Helpers {
    /** Indexed by state; entry 0 is for a state this library does not know. */
    private static final int[] STATE_STRINGS = {
            R.string.state_unknown,
            R.string.state_idle,
            R.string.state_fetching_url,
            R.string.state_connecting,
            R.string.state_downloading,
            R.string.state_completed,
            R.string.state_paused_by_request,
            R.string.state_paused_wifi_disabled,
            R.string.state_paused_need_cellular,
            R.string.state_paused_roaming,
            R.string.state_paused_sdcard_unavailable,
            R.string.state_failed_unlicensed,
            R.string.state_failed_fetching_url,
            R.string.state_failed_canceled,
            R.string.state_failed,
    };

    /** main.&lt;version&gt;.&lt;package&gt;.obb, or patch.… for a patch file. */
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    /** Expansion files live in the app's OBB folder. */
    public static String generateSaveFileName(Context c, String fileName) {
        return c.getObbDir() + File.separator + fileName;
    }

    /** True only when the file exists with exactly fileSize bytes; a wrong size may delete it. */
    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File fileForNewFile = new File(generateSaveFileName(c, fileName));
        if (fileForNewFile.exists()) {
            if (fileForNewFile.length() == fileSize) {
                return true;
            }
            if (deleteFileOnMismatch) {
                fileForNewFile.delete();
            }
        }
        return false;
    }

    public static int getDownloaderStringResourceIDFromState(int state) {
        return STATE_STRINGS[state > 0 && state < STATE_STRINGS.length ? state : 0];
    }

    /** Bytes per millisecond as kilobytes per second. */
    public static String getSpeedString(float bytesPerMillisecond) {
        return String.format(Locale.US, "%.2f", bytesPerMillisecond * 1000 / 1024);
    }

    /** Milliseconds as hours:minutes, or minutes:seconds under an hour. */
    public static String getTimeRemaining(long durationInMilliseconds) {
        // The library uses zero-padded HH:mm or mm:ss, so 65000 ms reads 01:05 there and 1:05
        // here.
        long seconds = durationInMilliseconds / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d", seconds / 3600, seconds / 60 % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Bytes done and bytes in all, in megabytes. */
    public static String getDownloadProgressString(long overallProgress, long overallTotal) {
        return String.format(Locale.US, "%.2fMB / %.2fMB", overallProgress / 1048576f, overallTotal / 1048576f);
    }
}
