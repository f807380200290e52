/*
 * Stand-in for the publisher's SDK (Pwrd), which no registry serves and which is a sign-in,
 * billing and analytics service: the callbacks it answers through.
 */
package com.wanmei.pwrdsdk_lib;

import com.wanmei.pwrdsdk_lib.bean.DeviceToken;

import java.util.List;

public interface IPwrdSdkAPICallback {
    interface IPwrdInitCallback {
        void finish();
    }

    interface IPwrdLoginCallback {
        void onLoginSuccess(String userId, String token, String key);

        void onLoginFail(int code, String message, String detail);

        void onLoginCancel();

        void onDisagreePrivacy();
    }

    interface IPwrdLogoutCallback {
        void onLogoutSuccess(String userId);

        void onLogoutFail(int code, String message);
    }

    interface IPwrdGetDeviceTokenCallback {
        void onGetSuccess(List<DeviceToken> tokens);

        void onDisagreePrivacy();

        void onGetFail();
    }

    interface IPwrdPayCallback {
        void onPayCancel();

        void onPaySuccess();

        void onPayFail(int code, String message);
    }

    interface IPwrdPermissionCallback {
        void onPermissionResult(List<String> granted, List<String> denied, List<String> deniedForever);
    }

    interface IPwrdOpenUserCenterCallback {
        void onOpenSuccess();

        void onOpenFail();
    }

    interface IOpenAIHelpCallback {
        void onOpenSuccess();

        void onOpenFail();
    }
}
