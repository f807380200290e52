/*
 * Stand-in for the ads SDK, which is not rebuilt here: it logs what it is asked and shows no ad.
 */
package net.thdl;

import android.app.Activity;
import android.util.Log;

public class THAdsManager {
    private static final String TAG = "THAdsManager";

    public static void a(Activity activity) {
        Log.i(TAG, "a: " + activity.getClass().getName());
    }

    public static void b(String placement) {
        Log.i(TAG, "b: " + placement);
    }
}
