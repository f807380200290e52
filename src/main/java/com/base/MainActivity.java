/*
 * Main game activity built on UnityPlayerActivity. In onCreate, LibMain is set up for Unity first
 * and SDKCenter is set to landscape. Then the TapTap account, purchase and analysis SDKs and the
 * Wanmei analysis SDK are registered, each only if SDKCenter does not already hold that class, and
 * OnInit runs last. Every later lifecycle, result, configuration and focus callback calls the
 * superclass first and then passes the same arguments, plus this activity, to the matching LibMain
 * method.
 */
package com.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.UnityPlayerActivity;
import com.lib.sdk.wanmei.TapTapAccount;
import com.lib.sdk.wanmei.TapTapAnalysis;
import com.lib.sdk.wanmei.TapTapPurchase;
import com.lib.sdk.wanmei.WanmeiAnalysis;
import com.scx.lib.LibMain;
import com.scx.lib.SDKCenter;

public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any SDKCenter call and before OnInit reads the saved state back through
        // LibMain.
        LibMain.initForUnity(savedInstanceState, this);

        // 设置横竖屏
        SDKCenter.setIsPortrait(false);
        // The check uses the class name, so an SDK already registered under that name is kept and
        // these defaults are skipped.
        if (!SDKCenter.hasThisSDK(TapTapAccount.class.getName())) {
            SDKCenter.setDefaultAccountSDK(new TapTapAccount());
        }
        if (!SDKCenter.hasThisSDK(TapTapPurchase.class.getName())) {
            SDKCenter.setDefaultPurchaseSDK(new TapTapPurchase());
        }
        if (!SDKCenter.hasThisSDK(TapTapAnalysis.class.getName())) {
            SDKCenter.addGameAnalysisSDK(new TapTapAnalysis());
        }
        if (!SDKCenter.hasThisSDK(WanmeiAnalysis.class.getName())) {
            WanmeiAnalysis _wanmeiSDK = new WanmeiAnalysis();
            // prepare runs before the instance is added, so SDKCenter only receives a Wanmei
            // instance that has already been prepared.
            _wanmeiSDK.prepare();
            SDKCenter.addGameAnalysisSDK(_wanmeiSDK);
        }

        OnInit();
    }

    /**
     * Protected so a subclass can change the last setup step. It takes the saved state from
     * LibMain rather than from the onCreate argument.
     */
    protected void OnInit(){
        LibMain.onCreate(LibMain.getsSavedInstanceState(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LibMain.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LibMain.onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LibMain.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LibMain.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LibMain.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LibMain.onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LibMain.onStop(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LibMain.onConfigurationChanged(newConfig, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LibMain.onWindowFocusChanged(hasFocus, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LibMain.onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LibMain.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
