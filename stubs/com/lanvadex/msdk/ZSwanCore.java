/*
 * Stand-in for the aggregator SDK core (ZSwan), which no registry serves and which is a sign-in
 * and billing service: the core that the game and the demo call.
 * It creates this build's channel, WanMeiDemo, and hands each call on to it. Calls before init, or
 * after tgreleaseResource, are logged and do nothing more.
 */
package com.lanvadex.msdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.api.sdk.WanMeiDemo;
import com.lanvadex.msdk.api.sdk.ZsPlatform;

import java.util.Arrays;
import java.util.HashMap;

public class ZSwanCore extends BaseZHwanCore {
    private static final ZSwanCore sInstance = new ZSwanCore();

    private ZsPlatform platform;

    public static ZSwanCore getInstance() {
        return sInstance;
    }

    /** Logs the call and tells whether a channel is there to take it. */
    private boolean take(String call) {
        addLog(call);
        return platform != null;
    }

    public void init(Context context, String param, TgPlatFormListener listener) {
        addLog("init " + param);
        platform = new WanMeiDemo(context, new InitBeanmayi(), listener);
        platform.startInit();
    }

    public void login(Context context) {
        if (take("login")) platform.startLogin(1);
    }

    public void changeAccount(Context context) {
        if (take("changeAccount")) platform.startLogin(2);
    }

    public void pay(Context context, HashMap<String, String> info) {
        if (take("pay " + info)) platform.startPay(context, info);
    }

    public void sendInfoAboutGame(String typeinfo, HashMap<String, String> info) {
        if (take("sendInfoAboutGame " + typeinfo + " " + info)) platform.sendInfoAboutGame(typeinfo, info);
    }

    public void zhuxiao(Context context) {
        if (take("zhuxiao")) platform.zhuxiao(context);
    }

    public void exitGame(Context context) {
        if (take("exitGame")) platform.exitGame(context);
    }

    public void tgpla_qq_members(HashMap<String, String> params, TgQQvipListener listener) {
        if (take("tgpla_qq_members " + params)) platform.tgpla_qq_members(params, listener);
    }

    /** Releases the channel; the next call needs init again. */
    public void tgreleaseResource(Context context) {
        if (take("tgreleaseResource")) {
            platform.onDestroy();
            platform = null;
        }
    }

    public void showFolatcent() {
        take("showFolatcent");
    }

    public void hideFolatcent() {
        take("hideFolatcent");
    }

    public void onStart() {
        if (take("onStart")) platform.onStart();
    }

    public void onRestart() {
        if (take("onRestart")) platform.onRestart();
    }

    public void onResume() {
        if (take("onResume")) platform.onResume();
    }

    public void onPause() {
        if (take("onPause")) platform.onPause();
    }

    public void onStop() {
        if (take("onStop")) platform.onStop();
    }

    public void onDestroy() {
        if (take("onDestroy")) platform.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (take("onActivityResult " + requestCode + " " + resultCode)) platform.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        if (take("onNewIntent")) platform.onNewIntent(intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (take("onWindowFocusChanged " + hasFocus)) platform.onWindowFocusChanged(hasFocus);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (take("onConfigurationChanged")) platform.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (take("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions))) {
            platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
