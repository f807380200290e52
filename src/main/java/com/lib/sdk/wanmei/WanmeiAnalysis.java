/*
 * Forwards game analytics events, passed in as Bundles, to PwrdSDKGamePlatform tracking calls.
 * prepare starts SDK initialisation. commitInMainThread passes data to its superclass only after
 * the init callback has set mIsInitSuccess, and retries init until then. Among the event hooks
 * here, only OnLogoutEvent and OnCustomEvent send anything. Custom events are matched by their
 * type string, and their payloads are built from the Bundle's role fields plus the SDK user id.
 */
package com.lib.sdk.wanmei;

import android.os.Bundle;

import com.scx.lib.GameAnalysisSDK;
import com.scx.lib.LibMain;
import com.wanmei.pwrdsdk_lib.IPwrdSdkAPICallback;
import com.wanmei.pwrdsdk_lib.PwrdSDKGamePlatform;
import com.wanmei.pwrdsdk_lib.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class WanmeiAnalysis extends GameAnalysisSDK{
    /**
     * Set only by the init finish callback and never reset; commitInMainThread checks it.
     */
    private boolean mIsInitSuccess = false;

    @Override
    public void prepare() {
        InitSdk();
    }

    /**
     * Can run many times, once for each commit made before init finishes. It uses the game
     * activity from LibMain, and its login and logout callbacks are empty, so only init completion
     * has any effect.
     */
    public void InitSdk(){
        PwrdSDKGamePlatform.getInstance().initPwrd(LibMain.getsGameActivity(), new IPwrdSdkAPICallback.IPwrdInitCallback() {
            @Override
            public void finish() {
                mIsInitSuccess = true;
            }
        }, new IPwrdSdkAPICallback.IPwrdLoginCallback() {
            @Override
            public void onLoginSuccess(String s, String s1, String s2) {

            }

            @Override
            public void onLoginFail(int i, String s, String s1) {

            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onDisagreePrivacy() {

            }
        }, new IPwrdSdkAPICallback.IPwrdLogoutCallback() {
            @Override
            public void onLogoutSuccess(String s) {

            }

            @Override
            public void onLogoutFail(int i, String s) {

            }
        });
    }

    @Override
    protected void commitInMainThread(Bundle data) {
        // Until init finishes, each call restarts InitSdk and returns, so the Bundle of that call
        // is not handed to the superclass.
        if(mIsInitSuccess == false) {
            InitSdk();
            return;
        }

        super.commitInMainThread(data);
    }

    @Override
    protected void OnRegisterEvent(Bundle data) {

    }

    @Override
    protected void OnLoginEvent(Bundle data) {

    }

    @Override
    protected void OnLogoutEvent(Bundle data) {
        // Role fields are read by Bundle key; Bundle.getString gives null for a missing key.
        PwrdSDKGamePlatform.getInstance().trackEventRoleLogout(LibMain.getsGameActivity(),
                data.getString("AnalysisParamGameUserId"),
                data.getString("AnalysisParamGameServerId"),
                data.getString("AnalysisParamGameUserVipLv"),
                data.getString("AnalysisParamGameUserLv"));
    }

    @Override
    protected void OnLevelUpEvent(Bundle data) {

    }

    /**
     * Returns the uid of the SDK's current user, or an empty string when getUserInfo gives null.
     */
    private String GetWanmeiUid(){
        UserInfo userinfo = PwrdSDKGamePlatform.getInstance().getUserInfo(LibMain.getsGameActivity());
        if(userinfo == null){
            return "";
        }

        return userinfo.getUid();
    }

    @Override
    protected void OnCustomEvent(String customEventTypeString, Bundle data) {
        // equals is called on the type string, so it must be non-null, and types that match no
        // branch are ignored. The first nine branches pass begin, error or success along with the
        // matching URL from the Bundle.
        if(customEventTypeString.equals("AnalysisTypeGameResCompareBegin")){
            PwrdSDKGamePlatform.getInstance().wanmeiGameResReqEvent(LibMain.getsGameActivity(), "begin",
                    data.getString("AnalysisParamResCompareUrl"));
        }
        else if(customEventTypeString.equals("AnalysisTypeGameResCompareError")){
            PwrdSDKGamePlatform.getInstance().wanmeiGameResReqEvent(LibMain.getsGameActivity(), "error",
                    data.getString("AnalysisParamResCompareUrl"));
        }
        else if(customEventTypeString.equals("AnalysisTypeGameResCompareSuccess")){
            PwrdSDKGamePlatform.getInstance().wanmeiGameResReqEvent(LibMain.getsGameActivity(), "success",
                    data.getString("AnalysisParamResCompareUrl"));
        }
        else if(customEventTypeString.equals("AnalysisTypeGameResDownloadBegin")){
            PwrdSDKGamePlatform.getInstance().wanmeiGameUpdateAssetEvent(LibMain.getsGameActivity(), "begin",
                    data.getString("AnalysisParamResDownloadUrl"));
        }
        else if(customEventTypeString.equals("AnalysisTypeGameResDownloadError")){
            PwrdSDKGamePlatform.getInstance().wanmeiGameUpdateAssetEvent(LibMain.getsGameActivity(), "error",
                    data.getString("AnalysisParamResDownloadUrl"));
        }
        else if(customEventTypeString.equals("AnalysisTypeGameResDownloadSuccess")){
            PwrdSDKGamePlatform.getInstance().wanmeiGameUpdateAssetEvent(LibMain.getsGameActivity(), "success",
                    data.getString("AnalysisParamResDownloadUrl"));
        }
        else if(customEventTypeString.equals("AnalysisTypeGetServerListBegin")){
            PwrdSDKGamePlatform.getInstance().wanmeiGameGetServerListEvent(LibMain.getsGameActivity(), "begin",
                    data.getString("AnalysisParamGetServerListUrl"));
        }
        else if(customEventTypeString.equals("AnalysisTypeGetServerListError")){
            PwrdSDKGamePlatform.getInstance().wanmeiGameGetServerListEvent(LibMain.getsGameActivity(), "error",
                    data.getString("AnalysisParamGetServerListUrl"));
        }
        else if(customEventTypeString.equals("AnalysisTypeGetServerListSuccess")){
            PwrdSDKGamePlatform.getInstance().wanmeiGameGetServerListEvent(LibMain.getsGameActivity(), "success",
                    data.getString("AnalysisParamGetServerListUrl"));
        }
        else if(customEventTypeString.equals("AnalysisTypeLoginFail")){
            // A login failure also forwards the server IP and port from the Bundle as the last two
            // fields.
            PwrdSDKGamePlatform.getInstance().trackEventRoleLoginError(LibMain.getsGameActivity(),
                    data.getString("AnalysisParamGameUserId"),
                    data.getString("AnalysisParamGameServerId"),
                    data.getString("AnalysisParamGameUserVipLv"),
                    data.getString("AnalysisParamGameUserLv"),
                    data.getString("AnalysisParamGameServerIP"),
                    data.getString("AnalysisParamGameServerPort"));
        }
        else if(customEventTypeString.equals("AnalysisTypeGetNewGuideBegin")){

            // Tutorial events use a String map holding uid, role, server, vip and level, sent
            // through wanmeiTrackEvent under a fixed event name.
            Map<String, String> info = new HashMap<String, String>();
            info.put("uid", GetWanmeiUid());
            info.put("roleid", data.getString("AnalysisParamGameUserId"));
            info.put("serverId", data.getString("AnalysisParamGameServerId"));
            info.put("vip", data.getString("AnalysisParamGameUserVipLv"));
            info.put("level",data.getString("AnalysisParamGameUserLv"));
            PwrdSDKGamePlatform.getInstance().wanmeiTrackEvent(LibMain.getsGameActivity(), "Toturial_begin", info);
        }
        else if(customEventTypeString.equals("AnalysisTypeGetNewGuideComplete")){

            Map<String, String> info = new HashMap<String, String>();
            info.put("uid", GetWanmeiUid());
            info.put("roleid", data.getString("AnalysisParamGameUserId"));
            info.put("serverId", data.getString("AnalysisParamGameServerId"));
            info.put("vip", data.getString("AnalysisParamGameUserVipLv"));
            info.put("level",data.getString("AnalysisParamGameUserLv"));
            PwrdSDKGamePlatform.getInstance().wanmeiTrackEvent(LibMain.getsGameActivity(), "Toturial_complete", info);
        }
        else if(customEventTypeString.equals("AnalysisTypePurchaseSuccess")){
            // The first payment uses an Object map for trackEventAD and adds the first-purchase
            // flag string under First_Pay.
            HashMap<String, Object> info = new HashMap<String, Object>();
            info.put("uid", GetWanmeiUid());
            info.put("roleid", data.getString("AnalysisParamGameUserId"));
            info.put("serverId", data.getString("AnalysisParamGameServerId"));
            info.put("vip", data.getString("AnalysisParamGameUserVipLv"));
            info.put("level",data.getString("AnalysisParamGameUserLv"));
            info.put("First_Pay", data.getString("AnalysisParamIsFirstPurchase"));
            PwrdSDKGamePlatform.getInstance().trackEventAD(LibMain.getsGameActivity(), "First_Pay", info);
        }
        else if(customEventTypeString.equals("AnalysisTypeCastleLvUp")){
            // A missing or non-numeric level makes parseInt throw; the catch leaves 0, which the
            // check below rejects.
            int nVal = 0;
            try{
                nVal = Integer.parseInt(data.getString("AnalysisParamBuildCastleLv"));
            }
            catch(Exception ex){

            }

            // Only levels 2 to 10, 12, 15 and 20 are reported: a level of 7 gives the event
            // cus_castle_7, while 11 or 0 send nothing.
            if((nVal >= 2 && nVal <= 10)||12 == nVal || 15 == nVal || 20 == nVal){
                String strEvent = String.format("cus_castle_%d", nVal);
                HashMap<String, Object> info = new HashMap<String, Object>();
                // The level is also stored as an Integer under val, next to the string role
                // fields.
                info.put("val",nVal);
                info.put("uid", GetWanmeiUid());
                info.put("roleid", data.getString("AnalysisParamGameUserId"));
                info.put("serverId", data.getString("AnalysisParamGameServerId"));
                info.put("vip", data.getString("AnalysisParamGameUserVipLv"));
                info.put("level",data.getString("AnalysisParamGameUserLv"));
                PwrdSDKGamePlatform.getInstance().trackEventAD(LibMain.getsGameActivity(), strEvent, info);
            }
        }
        else if(customEventTypeString.equals("AnalysisTypeUserJoinGuild")){
            // Joining and creating a guild send the same role payload under the event names Join
            // Group and Create Group.
            HashMap<String, Object> info = new HashMap<String, Object>();
            info.put("uid", GetWanmeiUid());
            info.put("roleid", data.getString("AnalysisParamGameUserId"));
            info.put("serverId", data.getString("AnalysisParamGameServerId"));
            info.put("vip", data.getString("AnalysisParamGameUserVipLv"));
            info.put("level",data.getString("AnalysisParamGameUserLv"));
            PwrdSDKGamePlatform.getInstance().trackEventAD(LibMain.getsGameActivity(), "Join Group", info);
        }
        else if(customEventTypeString.equals("AnalysisTypeUserCreateGuild")){
            HashMap<String, Object> info = new HashMap<String, Object>();
            info.put("uid", GetWanmeiUid());
            info.put("roleid", data.getString("AnalysisParamGameUserId"));
            info.put("serverId", data.getString("AnalysisParamGameServerId"));
            info.put("vip", data.getString("AnalysisParamGameUserVipLv"));
            info.put("level",data.getString("AnalysisParamGameUserLv"));
            PwrdSDKGamePlatform.getInstance().trackEventAD(LibMain.getsGameActivity(), "Create Group", info);
        }
    }
}
