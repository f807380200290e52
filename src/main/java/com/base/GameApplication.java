/*
 * Application class for the game that installs MultiDex once the base context is attached.
 */
package com.base;

import android.content.Context;

import android.support.multidex.MultiDex;

import com.lanvadex.msdk.api.sdk.ZsAplication;

public class GameApplication extends ZsAplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
