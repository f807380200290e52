/*
 * Stand-in for the APK expansion downloader library, which no registry serves: the requests that
 * a client sends to the downloader service.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/**
 * The library's interface also has requestAbortDownload and requestDownloadStatus.
 */
public interface IDownloaderService {
    int FLAGS_DOWNLOAD_OVER_CELLULAR = 1;

    void requestPauseDownload();

    void requestContinueDownload();

    void setDownloadFlags(int flags);

    void onClientUpdated(Messenger clientMessenger);
}
