/*
 * Adapts the game's platform hooks, inherited from ZsPlatform, to the PwrdSDKUIPlatform and
 * PwrdSDKGamePlatform singletons, and turns their callbacks into listener calls with code 1 for
 * success and 2 for failure. initPaltform stores the listener, builds the permission tables and
 * registers the init, login and logout callbacks, so later login and logout results depend on it
 * having run. loginPaltform saves the request state and starts a guest or panel login. A
 * successful SDK login comes back through loginToMy, which checks the user against the game's own
 * server. sendInfoAboutGame keeps the latest role map in info, which login-error and logout
 * tracking reuse later, and the lifecycle hooks forward to the SDK before their superclass.
 */
package com.lanvadex.msdk.api.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;
import com.wanmei.pwrdsdk_lib.IPwrdSdkAPICallback;
import com.wanmei.pwrdsdk_lib.PwrdSDKGamePlatform;
import com.wanmei.pwrdsdk_lib.PwrdSDKUIPlatform;
import com.wanmei.pwrdsdk_lib.bean.DeviceToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class WanMeiDemo extends ZsPlatform {

    /**
     * Request parameters saved by loginPaltform and extended in loginToMy; null until the first
     * loginPaltform call, so loginToMy needs that call to have happened first.
     */
    private RequestParams loginParams;

    /**
     * Login type carried from loginPaltform through to loginGetCallBack; it is 1 until a login
     * call sets it.
     */
    private int loginType = 1;
    private LoginInfomayi loginInfo;

    private TgPlatFormListener tgPlatFormListener;
    /**
     * Most recent role map passed to sendInfoAboutGame; null until the first call, which
     * onLoginFail and exitGame check before they track anything.
     */
    private HashMap<String, String> info;

    /**
     * Permission names mapped to display labels, handed to the SDK permission request in
     * onRequestPermissionsResult; LinkedHashMap keeps insertion order.
     */
    private LinkedHashMap<String, String> params;

    private String AppID;
    /**
     * Three prompt texts for the storage permission request, passed with params on every
     * permission request.
     */
    private String[] permissionTips;

    public WanMeiDemo(Context mcontext, InitBeanmayi param,
                      TgPlatFormListener tgPlatFormListener) {
        super(mcontext, param, tgPlatFormListener);
    }

    @Override
    protected void initPaltform(TgPlatFormListener tgpla, boolean isDebug) {

        System.out.println("***initPaltform");

        this.tgPlatFormListener = tgpla;


        params = new LinkedHashMap<String, String>();
        // WRITE_EXTERNAL_STORAGE is put twice, so the later label replaces this one while the key
        // keeps its first position; the map ends with six entries.
        params.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储卡");
        params.put(Manifest.permission.SYSTEM_ALERT_WINDOW, "悬浮窗");
        params.put(Manifest.permission.ACCESS_WIFI_STATE, "wifi状态");
        params.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入权限");
        params.put(Manifest.permission.ACCESS_NETWORK_STATE, "网络状态");
        params.put(Manifest.permission.VIBRATE, "");
        params.put(Manifest.permission.GET_TASKS, "任务状态");

        permissionTips = new String[3];
        permissionTips[0] = "申请存储权限";
        permissionTips[1] = "申请存储权限，再次申请";
        permissionTips[2] = "申请存储权限，权限未开启";


        // 从assets中的ZSmultil读取配置
        Properties pro = new Properties();
        // try-with-resources closes the asset stream. If the asset is missing or unreadable, AppID
        // stays null; if only the key is absent, it becomes an empty string.
        try (InputStream in = context.getAssets().open("ZSmultil")) {
            pro.load(in);
            AppID = pro.getProperty("AppID", "");
        } catch (IOException e) {
            e.printStackTrace();
        }


        //初始化SDK
        PwrdSDKUIPlatform.getInstance().setNavigationBarVisibility(true);

        // The context must be an Activity or the cast throws. Init completion answers InitCallback
        // with 1, and the login and logout callbacks registered here serve every later login and
        // logout.
        PwrdSDKUIPlatform.getInstance().initPwrd((Activity) context, new IPwrdSdkAPICallback.IPwrdInitCallback() {
            @Override
            public void finish() {
                WanMeiDemo.this.tgPlatFormListener.InitCallback(1, new Bundle());
            }
        }, new IPwrdSdkAPICallback.IPwrdLoginCallback() {
            // The SDK user id goes to loginToMy as both userId and key, the second SDK value goes
            // on as pays, and the type saved by the last loginPaltform is reused.
            @Override
            public void onLoginSuccess(String userId, String s1, String key) {
                //使用UserId到平台验证
                loginToMy(userId, userId, s1, loginType);


            }

            @Override
            public void onLoginFail(int i, String s, String s1) {
                // No role info yet, so the login error is tracked with empty fields. The listener
                // then gets failure code 2.
                if (info == null) {
                    PwrdSDKUIPlatform.getInstance().trackEventRoleLoginError(context, "", "", "", "", "", "");
                } else {
                    PwrdSDKUIPlatform.getInstance().trackEventRoleLoginError(context,
                            info.get("roleid"),
                            info.get("serverId"),
                            info.get("vip"),
                            info.get("roleLevel"),
                            "",
                            "");
                }
                WanMeiDemo.this.tgPlatFormListener.LoginCallback(2, new Bundle());
            }

            @Override
            public void onLoginCancel() {
                // A cancelled login is reported the same as a failed one, with code 2.
                WanMeiDemo.this.tgPlatFormListener.LoginCallback(2, new Bundle());
            }

            // Declining the privacy terms makes no listener call.
            @Override
            public void onDisagreePrivacy() {

            }
        }, new IPwrdSdkAPICallback.IPwrdLogoutCallback() {
            @Override
            public void onLogoutSuccess(String s) {
                // Logout success answers LoginOutCallback with 1 and failure with 2; the SDK's
                // string and error code are not forwarded.
                WanMeiDemo.this.tgPlatFormListener.LoginOutCallback(1, new Bundle());

            }

            @Override
            public void onLogoutFail(int i, String s) {
                WanMeiDemo.this.tgPlatFormListener.LoginOutCallback(2, new Bundle());

            }
        });

    }

    @Override
    protected void loginPaltform(RequestParams param, LoginInfomayi info, int type) {

        upingData25g = false;
        // These fields are kept for loginToMy, which runs only after the SDK reports a successful
        // login through the callback registered in initPaltform.
        loginParams = param;
        loginInfo = info;
        loginType = type;

        // The device token list decides the login path; a failed lookup or a privacy refusal
        // starts no login and makes no listener call.
        PwrdSDKGamePlatform.getInstance().getDeviceTokens(context, new IPwrdSdkAPICallback.IPwrdGetDeviceTokenCallback() {
            @Override
            public void onGetSuccess(List<DeviceToken> list) {
                if (list.size() <= 0) {
                    //没有token，走游客登陆
                    PwrdSDKGamePlatform.getInstance().guestLoginByGame(context);
                } else {
                    //有token，走sdk面板登陆
                    PwrdSDKUIPlatform.getInstance().loginByPwrdView(context);
                }
            }


            @Override
            public void onDisagreePrivacy() {

            }

            @Override
            public void onGetFail() {

            }
        });

    }

    @Override
    protected void game_more_realname() {

    }

    @Override
    protected void game_more_realname_login(Bundle p, int logiN) {

    }

    @Override
    protected void overTimePlatfromDeal() {

    }

    @Override
    protected void polling_judge() {

    }

    @Override
    public void tgpla_qq_members(HashMap<String, String> params, TgQQvipListener tgqq) {

    }

    @Override
    protected void payPaltform(RequestParams prams, Context context,
                               HashMap<String, String> info, JSONObject data) {

        String oderId = null;
        try {
            // data must hold both order and receive_url; if either is missing, JSONException skips
            // the payment and no payCallback is made. The SDK call uses the field context rather
            // than the parameter, and reads goodsId, roleid and server from info.
            oderId = data.getString("order");
            String noticeUrl = data.getString("receive_url");
            PwrdSDKUIPlatform.getInstance().gameAddCash(this.context,
                    info.get("goodsId"),
                    oderId,
                    info.get("roleid"),
                    info.get("server"),
                    noticeUrl,
                    "",
                    new IPwrdSdkAPICallback.IPwrdPayCallback() {
                        @Override
                        public void onPayCancel() {
                            WanMeiDemo.this.tgPlatFormListener.payCallback(2, new Bundle());
                        }

                        @Override
                        public void onPaySuccess() {
                            // Pay success gives payCallback 1; cancel and failure both give 2.
                            WanMeiDemo.this.tgPlatFormListener.payCallback(1, new Bundle());
                        }

                        @Override
                        public void onPayFail(int i, String s) {
                            WanMeiDemo.this.tgPlatFormListener.payCallback(2, new Bundle());

                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendInfoAboutGame(String typeinfo, HashMap<String, String> info) {
        super.sendInfoAboutGame(typeinfo, info);

        // The map is stored before any branch, so loginServer and unknown types also replace the
        // role data that later tracking uses.
        this.info = info;

        if ("loginServer".equals(typeinfo)) {

        } else if ("createRoleInfo".equals(typeinfo)) {
            // Role creation registers push for that role and server before tracking the create
            // event.
            PwrdSDKUIPlatform.getInstance().registerPwrdPush(context, info.get("roleid"), info.get("serverId"));

            PwrdSDKUIPlatform.getInstance().trackEventRoleCreate(context,
                    info.get("roleid"),
                    info.get("serverId"),
                    info.get("vip"),
                    info.get("roleLevel"));

        } else if ("postRoleLevel".equals(typeinfo)) {
            PwrdSDKUIPlatform.getInstance().trackEventRoleUpdate(context,
                    info.get("roleid"),
                    info.get("serverId"),
                    info.get("vip"),
                    info.get("roleLevel"));
        } else if ("enterGameView".equals(typeinfo)) {
            // Entering the game view tracks a role login with the last two fields empty.
            PwrdSDKUIPlatform.getInstance().trackEventRoleLogin(context,
                    info.get("roleid"),
                    info.get("serverId"),
                    info.get("vip"),
                    info.get("roleLevel"),
                    "",
                    "");
        }
    }

    @Override
    public void zhuxiao(Context context) {
        super.zhuxiao(context);

        // The SDK's logout result arrives through the logout callback registered in initPaltform.
        PwrdSDKUIPlatform.getInstance().logout(context);
    }


    @Override
    public void exitGame(Context context) {

        // Logout is tracked only if sendInfoAboutGame has run, and before super.exitGame.
        if (info != null) {
            PwrdSDKUIPlatform.getInstance().trackEventRoleLogout(context,
                    info.get("roleid"),
                    info.get("serverId"),
                    info.get("vip"),
                    info.get("roleLevel"));
        }

        super.exitGame(context);
    }


    /**
     * 执行登录操作
     *
     * @param userId
     * @param key
     * @param pays
     * @param type
     */
    public void loginToMy(String userId, String key, final String pays, final int type) {
        loginParams.put("pappid", 1000025); //appid，分配给平台，每个SDK平台占用一个值

        // key is passed on as a string, and a successful reply goes to loginGetCallBack with the
        // saved type; init and false are forwarded unchanged.
        requestManager.loginPlatformRequst(loginParams, String.valueOf(key), pays, userId,
                loginInfo, new RequestCallBack() {
                    @Override
                    public void onRequestSuccess(String result) {
                        // Success is read here; error and timeout answer failure code 2.
                        loginGetCallBack(result, type);
                    }

                    @Override
                    public void onRequestError(String result) {
                        WanMeiDemo.this.tgPlatFormListener.LoginCallback(2, new Bundle());
                    }

                    @Override
                    public void onRequestTimeout(String result) {
                        WanMeiDemo.this.tgPlatFormListener.LoginCallback(2, new Bundle());
                    }
                }, init, false);


    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Each lifecycle hook informs the SDK first and then runs the superclass.
        PwrdSDKUIPlatform.getInstance().onDestroy(context);

        super.onDestroy();
    }


    @Override
    public void onRestart() {
        PwrdSDKUIPlatform.getInstance().onRestart(context);

        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PwrdSDKUIPlatform.getInstance().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Each permission result starts a new SDK permission request with the tips and the label
        // map. Its result callback does nothing, and the superclass then gets the original result.
        PwrdSDKUIPlatform.getInstance().requestPermission((Activity) context, true, permissionTips, params, new IPwrdSdkAPICallback.IPwrdPermissionCallback() {
            @Override
            public void onPermissionResult(List<String> list, List<String> list1, List<String> list2) {

            }
        });
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
