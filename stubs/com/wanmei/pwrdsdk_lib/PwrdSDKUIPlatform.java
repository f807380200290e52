/*
 * Stand-in for the publisher's SDK (Pwrd), which no registry serves and which is a sign-in,
 * billing and analytics service: the calls that open its own screens, billing, push and role
 * tracking. Billing answers unpaid unless a test has called setPaid.
 */
package com.wanmei.pwrdsdk_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PwrdSDKUIPlatform extends PwrdSDKGamePlatform {
    private static final PwrdSDKUIPlatform sInstance = new PwrdSDKUIPlatform();

    private static boolean sPaid;

    public static PwrdSDKUIPlatform getInstance() {
        return sInstance;
    }

    /** Only a test's own call makes billing answer paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void setNavigationBarVisibility(boolean visible) {
    }

    /** The login panel signs in the device's latest account. */
    public void loginByPwrdView(Context context) {
        String latest = accounts(context).getString("latest", null);
        if (latest == null) {
            sLoginCallback.onLoginFail(1, "no account on this device", "");
            return;
        }
        signIn(context, latest);
    }

    public void gameAddCash(Context context, String goodsId, String orderId, String roleId, String serverId,
                            String noticeUrl, String ext, IPwrdSdkAPICallback.IPwrdPayCallback callback) {
        track("gameAddCash", goodsId, orderId, roleId, serverId, noticeUrl, ext);
        if (sPaid) {
            callback.onPaySuccess();
        } else {
            callback.onPayFail(1, "unpaid: order " + orderId + " was not charged");
        }
    }

    public void userCenterByPwrdView(Context context, IPwrdSdkAPICallback.IPwrdOpenUserCenterCallback callback) {
        track("userCenterByPwrdView", sUser != null);
        if (sUser == null) {
            callback.onOpenFail();
        } else {
            callback.onOpenSuccess();
        }
    }

    public void openAIHelpElva(Context context, String serverId, IPwrdSdkAPICallback.IOpenAIHelpCallback callback) {
        track("openAIHelpElva", serverId);
        callback.onOpenSuccess();
    }

    /** Reports each permission as the app holds it now, without asking again. */
    public void requestPermission(Activity activity, boolean force, String[] tips, LinkedHashMap<String, String> params,
                                  IPwrdSdkAPICallback.IPwrdPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : params.keySet()) {
            boolean held = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            (held ? granted : denied).add(permission);
        }
        callback.onPermissionResult(granted, denied, new ArrayList<String>());
    }

    public void registerPwrdPush(Context context, String roleId, String serverId) {
        track("registerPwrdPush", roleId, serverId);
    }

    public void trackEventRoleCreate(Context context, String roleId, String serverId, String vip, String level) {
        track("trackEventRoleCreate", roleId, serverId, vip, level);
    }

    public void trackEventRoleUpdate(Context context, String roleId, String serverId, String vip, String level) {
        track("trackEventRoleUpdate", roleId, serverId, vip, level);
    }

    public void trackEventRoleLogin(Context context, String roleId, String serverId, String vip, String level,
                                    String ip, String port) {
        track("trackEventRoleLogin", roleId, serverId, vip, level, ip, port);
    }

    public void onDestroy(Context context) {
        track("onDestroy");
    }

    public void onRestart(Context context) {
        track("onRestart");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        track("onActivityResult", requestCode, resultCode);
    }
}
