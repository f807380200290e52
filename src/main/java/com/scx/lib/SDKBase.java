/*
 * Gives every SDK default empty lifecycle hooks that LibMain calls. It also gives each SDK a
 * private string map of other info and a static path for messages to Unity. Messages go to the
 * Unity object named by UNITY_RECEIVER, with the method name given and the map serialised to JSON.
 * The game activity is not stored here; it is read from LibMain on each call. Because of that,
 * getGameActivity returns null until LibMain.initForUnity has run.
 */
package com.scx.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the account, purchase and analysis SDKs: the game activity's lifecycle, which
 * LibMain passes on, and the other info that the game fills in.
 */
public abstract class SDKBase {

    /** The Unity object that receives the messages to the game. */
    private static final String UNITY_RECEIVER = "SDKCenter";

    /**
     * One map per SDK instance. A key set on the account SDK is not visible to the purchase SDK,
     * so the game must fill each one separately.
     */
    private final HashMap<String, String> mOtherInfo = new HashMap<String, String>();

    /**
     * Tells the game through Unity, with the data as JSON text.
     */
    protected static void notifyGame(String method, Map<String, String> data) {
        // Each map entry becomes a JSON string field, and null values become JSON null. For
        // example, a map holding error=null sends {"error":null}.
        UnityPlayer.UnitySendMessage(UNITY_RECEIVER, method, new JSONObject(data).toString());
    }

    public Activity getGameActivity() {
        return LibMain.getsGameActivity();
    }

    public void setOtherInfo(String key, String value) {
        // A repeated key replaces the earlier value.
        mOtherInfo.put(key, value);
    }

    public String getOtherInfo(String key) {
        // Returns null for a key that was never set.
        return mOtherInfo.get(key);
    }

    /**
     * Every hook is empty, so subclasses override only the ones they use.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    }

    public void onWindowFocusChanged(boolean hasFocus, Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
    }
}
