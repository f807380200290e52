/*
 * Keeps the game activity and its saved state in static fields set by initForUnity. SDKs reach the
 * activity through getsGameActivity. Each lifecycle method asks SDKCenter for a fresh list and
 * calls the matching SDKBase hook in list order: account SDK, purchase SDK, then analysis SDKs in
 * the order they were added. SDKs and the portrait flag must be registered before onCreate, or
 * they miss that call. If one SDK throws, the SDKs after it are not reached for that call.
 * initForUnity must also have run before any analysis event is committed.
 */
package com.scx.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Joins the Unity game activity to the registered SDKs: it keeps the activity and passes each of
 * its lifecycle calls on to every SDK.
 */
public class LibMain {

    /**
     * Set only by initForUnity; both stay null until it runs.
     */
    private static Bundle sSavedInstanceState;
    private static Activity sGameActivity;

    public static void initForUnity(Bundle savedInstanceState, Activity activity) {
        sSavedInstanceState = savedInstanceState;
        sGameActivity = activity;
    }

    public static Bundle getsSavedInstanceState() {
        return sSavedInstanceState;
    }

    public static Activity getsGameActivity() {
        return sGameActivity;
    }

    /**
     * Applies SDKCenter's portrait flag, then runs every SDK's onCreate.
     */
    public static void onCreate(Bundle savedInstanceState, Activity activity) {
        // The flag is read at this moment, so setIsPortrait after onCreate has no effect until the
        // next onCreate. The default false gives sensor landscape.
        activity.setRequestedOrientation(SDKCenter.isPortrait()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // getAllSDKs builds a new list for each call, so an SDK registered inside a hook is first
        // reached on the next lifecycle call.
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onCreate(savedInstanceState, activity);
        }
    }

    public static void onNewIntent(Intent intent) {
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onNewIntent(intent);
        }
    }

    public static void onDestroy(Activity activity) {
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onDestroy(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onResume(activity);
        }
    }

    public static void onStart(Activity activity) {
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onStart(activity);
        }
    }

    public static void onRestart(Activity activity) {
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onRestart(activity);
        }
    }

    public static void onStop(Activity activity) {
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onStop(activity);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig, Activity activity) {
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onConfigurationChanged(newConfig, activity);
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus, Activity activity) {
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onWindowFocusChanged(hasFocus, activity);
        }
    }

    /**
     * Every SDK receives every result, so each one must check the request code and ignore codes it
     * did not use.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onActivityResult(requestCode, resultCode, data, activity);
        }
    }

    /**
     * Same fan-out as activity results: each SDK filters by its own request code.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        for (SDKBase sdk : SDKCenter.getAllSDKs()) {
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
        }
    }
}
