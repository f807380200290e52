/*
 * Stand-in for the aggregator SDK core (ZSwan), which no registry serves and which is a sign-in
 * and billing service: the base of a channel, such as WanMeiDemo.
 * ZSwanCore reaches it through the start… entry points; the channel fills in the rest.
 */
package com.lanvadex.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.core.RequestManager;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ZsPlatform {
    protected Context context;
    protected InitBeanmayi init;
    protected RequestManager requestManager;
    protected boolean upingData25g;

    private final TgPlatFormListener listener;

    public ZsPlatform(Context context, InitBeanmayi init, TgPlatFormListener listener) {
        this.context = context;
        this.init = init;
        this.listener = listener;
        this.requestManager = new RequestManager();
    }

    protected abstract void initPaltform(TgPlatFormListener tgpla, boolean isDebug);

    protected abstract void loginPaltform(RequestParams param, LoginInfomayi info, int type);

    protected abstract void game_more_realname();

    protected abstract void game_more_realname_login(Bundle p, int logiN);

    protected abstract void overTimePlatfromDeal();

    protected abstract void polling_judge();

    public abstract void tgpla_qq_members(HashMap<String, String> params, TgQQvipListener tgqq);

    protected abstract void payPaltform(RequestParams prams, Context context,
                                        HashMap<String, String> info, JSONObject data);

    public void startInit() {
        initPaltform(listener, false);
    }

    /** Type 1 is a login, type 2 a switch of account. */
    public void startLogin(int type) {
        loginPaltform(new RequestParams(), new LoginInfomayi(), type);
    }

    /** Asks the ZSwan server for an order, then lets the channel charge it. */
    public void startPay(final Context context, final HashMap<String, String> info) {
        requestManager.orderRequst(new RequestCallBack() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    payPaltform(new RequestParams(), context, info, new JSONObject(result));
                } catch (JSONException e) {
                    onRequestError(result);
                }
            }

            @Override
            public void onRequestError(String result) {
                Log.e("ZsPlatform", "order refused: " + result);
            }

            @Override
            public void onRequestTimeout(String result) {
                onRequestError(result);
            }
        });
    }

    public void sendInfoAboutGame(String typeinfo, HashMap<String, String> info) {
    }

    public void zhuxiao(Context context) {
    }

    public void exitGame(Context context) {
        listener.ExitCallback(1, new Bundle());
    }

    /** Reads uid and token from the login server's answer. */
    protected void loginGetCallBack(String result, int type) {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(result);
            bundle.putString("uid", json.getString("uid"));
            bundle.putString("token", json.getString("token"));
        } catch (JSONException e) {
            listener.LoginCallback(2, bundle);
            return;
        }
        if (type == 2) {
            listener.ChangeAccountCallback(1, bundle);
        } else {
            listener.LoginCallback(1, bundle);
        }
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
