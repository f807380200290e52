/*
 * Stand-in for the Unity engine's player view, which is not rebuilt here: a plain dark-blue
 * placeholder where the game would render. UnitySendMessage logs each message to the game.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(16, 32, 96));
        setFocusable(true);
    }

    /**
     * Unlike Unity, which calls the named method on the named GameObject, this only logs the call.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
