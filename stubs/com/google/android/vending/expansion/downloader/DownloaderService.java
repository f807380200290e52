/*
 * Stand-in for the APK expansion downloader library, which no registry serves: the downloader
 * service, started and bound. Before any download it asks the licence server for the files; that
 * server's stand-in here refuses every request, so no file is ever fetched.
 */
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public abstract class DownloaderService extends Service implements IDownloaderService {
    private static final String LOG_TAG = "DownloaderService";

    private int mState = IDownloaderClient.STATE_IDLE;
    private int mFlags;
    private Messenger mClient;

    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE_DOWNLOAD:
                    requestPauseDownload();
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
                    requestContinueDownload();
                    break;
                case DownloaderServiceMarshaller.MSG_SET_DOWNLOAD_FLAGS:
                    setDownloadFlags(msg.arg1);
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
                    onClientUpdated(msg.replyTo);
                    break;
                default:
                    break;
            }
        }
    });

    /** The key that the licence check is given. */
    protected abstract String getPublicKey();

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    /**
     * The library's service handles starts on a worker thread and goes on to fetch the files; here
     * a start only runs requestContinueDownload.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestContinueDownload();
        return START_NOT_STICKY;
    }

    @Override
    public void requestPauseDownload() {
        setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
    }

    @Override
    public void requestContinueDownload() {
        setState(IDownloaderClient.STATE_FETCHING_URL);
        if (!isLicensed(getPublicKey())) {
            setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
        }
    }

    @Override
    public void setDownloadFlags(int flags) {
        mFlags = flags;
        Log.d(LOG_TAG, "download flags: " + mFlags);
    }

    @Override
    public void onClientUpdated(Messenger clientMessenger) {
        mClient = clientMessenger;
        sendState();
    }

    /** The licence server's stand-in: it refuses every key, so the files are never listed. */
    private boolean isLicensed(String publicKey) {
        Log.d(LOG_TAG, "licence check refused for key: " + publicKey);
        return false;
    }

    private void setState(int state) {
        mState = state;
        sendState();
    }

    private void sendState() {
        if (mClient == null) {
            return;
        }
        try {
            mClient.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, mState, 0));
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "client gone", e);
            mClient = null;
        }
    }
}
