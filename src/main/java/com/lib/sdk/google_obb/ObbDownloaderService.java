/*
 * Gives the downloader library the licence key from a static field. setPublicKey must therefore
 * run before the service's check calls getPublicKey; until then the check gets null.
 */
package com.lib.sdk.google_obb;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * This app's downloader service. The splash sets the key that the licence check is given before
 * it starts the check.
 */
public class ObbDownloaderService extends DownloaderService {

    private static String sPublicKey;

    public static void setPublicKey(String publicKey) {
        sPublicKey = publicKey;
    }

    @Override
    protected String getPublicKey() {
        return sPublicKey;
    }
}
