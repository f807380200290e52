/*
 * Stand-in for the publisher's SDK (Pwrd), which no registry serves and which is a sign-in,
 * billing and analytics service: sign-in without its own screens, and
 * tracking. It shares one SDK state with PwrdSDKUIPlatform: the callbacks of the last initPwrd and
 * the signed-in account. Accounts signed in before are kept in the app's SharedPreferences; each
 * tracking call only logs one line under the tag PwrdSDK.
 */
package com.wanmei.pwrdsdk_lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.wanmei.pwrdsdk_lib.bean.DeviceToken;
import com.wanmei.pwrdsdk_lib.bean.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PwrdSDKGamePlatform {
    private static final PwrdSDKGamePlatform sInstance = new PwrdSDKGamePlatform();

    static IPwrdSdkAPICallback.IPwrdLoginCallback sLoginCallback;
    static IPwrdSdkAPICallback.IPwrdLogoutCallback sLogoutCallback;
    static UserInfo sUser;

    public static PwrdSDKGamePlatform getInstance() {
        return sInstance;
    }

    static void track(String name, Object... args) {
        Log.i("PwrdSDK", name + " " + Arrays.toString(args));
    }

    static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("pwrd_sdk_accounts", Context.MODE_PRIVATE);
    }

    /** Signs the account in, remembers it on this device as the latest, and answers the login. */
    static void signIn(Context context, String uid) {
        Set<String> uids = new HashSet<>(accounts(context).getStringSet("uids", new HashSet<String>()));
        uids.add(uid);
        accounts(context).edit().putStringSet("uids", uids).putString("latest", uid).apply();
        sUser = new UserInfo(uid);
        sLoginCallback.onLoginSuccess(uid, UUID.randomUUID().toString(), "");
    }

    public void initPwrd(Activity activity, IPwrdSdkAPICallback.IPwrdInitCallback initCallback,
                         IPwrdSdkAPICallback.IPwrdLoginCallback loginCallback,
                         IPwrdSdkAPICallback.IPwrdLogoutCallback logoutCallback) {
        sLoginCallback = loginCallback;
        sLogoutCallback = logoutCallback;
        initCallback.finish();
    }

    public void getDeviceTokens(Context context, IPwrdSdkAPICallback.IPwrdGetDeviceTokenCallback callback) {
        List<DeviceToken> tokens = new ArrayList<>();
        for (String uid : accounts(context).getStringSet("uids", new HashSet<String>())) {
            tokens.add(new DeviceToken(uid));
        }
        callback.onGetSuccess(tokens);
    }

    public void guestLoginByGame(Context context) {
        signIn(context, "guest_" + UUID.randomUUID());
    }

    public UserInfo getUserInfo(Context context) {
        return sUser;
    }

    public void logout(Context context) {
        if (sUser == null) {
            sLogoutCallback.onLogoutFail(1, "no account is signed in");
            return;
        }
        String uid = sUser.getUid();
        sUser = null;
        sLogoutCallback.onLogoutSuccess(uid);
    }

    public void trackEventRoleLogout(Context context, String roleId, String serverId, String vip, String level) {
        track("trackEventRoleLogout", roleId, serverId, vip, level);
    }

    public void trackEventRoleLoginError(Context context, String roleId, String serverId, String vip, String level,
                                         String ip, String port) {
        track("trackEventRoleLoginError", roleId, serverId, vip, level, ip, port);
    }

    public void wanmeiGameResReqEvent(Context context, String phase, String url) {
        track("wanmeiGameResReqEvent", phase, url);
    }

    public void wanmeiGameUpdateAssetEvent(Context context, String phase, String url) {
        track("wanmeiGameUpdateAssetEvent", phase, url);
    }

    public void wanmeiGameGetServerListEvent(Context context, String phase, String url) {
        track("wanmeiGameGetServerListEvent", phase, url);
    }

    public void wanmeiTrackEvent(Context context, String eventName, Map<String, String> info) {
        track("wanmeiTrackEvent", eventName, info);
    }

    public void trackEventAD(Context context, String eventName, Map<String, Object> info) {
        track("trackEventAD", eventName, info);
    }
}
