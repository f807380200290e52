/*
 * Robolectric tests of the game screen. Each test launches the activity, which registers the SDKs,
 * and then drives the account, purchase and analysis SDKs through SDKCenter. Messages that reach
 * Unity are read back from log lines under the "Unity" tag, in the form SDKCenter.Method(json).
 * Calls into the SDK layer are logged under a second tag as "name [args]". The shared static
 * AllLog buffer records lifecycle and core calls. Tests check these outputs with exact equality or
 * with contains, so clearing the logs first is what limits a check to the calls made after the
 * clear.
 */
package com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lanvadex.msdk.BaseZHwanCore;
import com.lanvadex.msdk.ZSwanCore;
import com.lib.sdk.wanmei.TapTapAccount;
import com.lib.sdk.wanmei.TapTapPurchase;
import com.lib.sdk.wanmei.WanmeiAnalysis;
import com.scx.lib.AccountSDK;
import com.scx.lib.PurchaseSDK;
import com.scx.lib.SDKCenter;
import com.unity3d.player.UnityPlayer;
import com.wanmei.pwrdsdk_lib.PwrdSDKUIPlatform;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AccountSDK account;

    @Before
    public void setUp() {
        // AllLog is static, so without this reset it would keep lines from earlier tests, and the
        // contains checks could pass on old lines.
        BaseZHwanCore.AllLog = new StringBuffer();
        // setup() drives the activity through creation and resume, so SDK registration and
        // onCreate have run before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Whatever account SDK the activity registered; the tests call it directly.
        account = SDKCenter.getDefaultAccountSDK();
    }

    /** The lines logged under a tag: Unity's are the messages that reached the game. */
    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static List<String> unity() {
        return logs("Unity");
    }

    private static List<String> pwrd() {
        return logs("PwrdSDK");
    }

    /**
     * The arguments are read as key, value pairs. For example, event("T", "k", "v") gives
     * AnalysisType=T and k=v; an odd count fails on the last index.
     */
    private static Bundle event(String type, String... keysAndValues) {
        Bundle bundle = new Bundle();
        bundle.putString("AnalysisType", type);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    /**
     * The log is cleared first so that the first Unity line is this login's answer. The answer is
     * expected to arrive synchronously.
     */
    private JSONObject login() throws Exception {
        ShadowLog.clear();
        account.login();
        String message = unity().get(0);
        assertTrue(message, message.startsWith("SDKCenter.OnLoginFinished("));
        // Takes the text between the first '(' and the final character. For example,
        // "SDKCenter.OnLoginFinished({...})" gives "{...}".
        return new JSONObject(message.substring(message.indexOf('(') + 1, message.length() - 1));
    }

    /**
     * A second activity is built while standard output is captured, so the init answer's printed
     * text can be checked. The original stream is restored in finally even if the build fails.
     */
    @Test
    public void registersTheSdksAndInitIsAnswered() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
        } finally {
            System.setOut(out);
        }

        assertTrue(account instanceof TapTapAccount);
        assertTrue(SDKCenter.getDefaultPurchaseSDK() instanceof TapTapPurchase);
        assertTrue(SDKCenter.hasThisSDK("com.lib.sdk.wanmei.TapTapAnalysis"));
        assertTrue(SDKCenter.hasThisSDK(WanmeiAnalysis.class.getName()));
        assertFalse(SDKCenter.hasThisSDK("com.lib.sdk.wanmei.Other"));
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // The portrait flag was never set, so onCreate chose sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(account.mHasUserCenter && account.mHasServiceCenter);
        assertTrue(printed.toString(), printed.toString().contains("初始化成功"));
    }

    @Test
    public void lifecycleReachesEverySdk() {
        // Runs the lifecycle calls in this order; the contains check on one joined string proves
        // that the SDKs saw them in sequence.
        controller.pause().stop().restart().destroy();

        String log = BaseZHwanCore.AllLog.toString();
        assertTrue(log, log.contains("onPause\nonStop\nonRestart\n"));
        assertTrue(log, log.contains("onDestroy"));
        // The SDK layer logs these lifecycle calls with an empty argument list.
        assertTrue(pwrd().contains("onRestart []"));
        assertTrue(pwrd().contains("onDestroy []"));
    }

    @Test
    public void loginIsGuestFirstThenByPanel() throws Exception {
        // The first login on a fresh device creates a guest uid, and the account id the game gets
        // is a fixed prefix joined to that uid.
        JSONObject first = login();
        assertTrue(first.isNull("error"));
        String guest = account.getOtherInfo("wanmei_uid");
        assertTrue(guest, guest.startsWith("guest_"));
        assertEquals("1000025_" + guest, first.getString("accountId"));
        assertNotNull(first.getString("sessionId"));

        // A second login reuses the stored guest uid, so the account id stays the same.
        JSONObject second = login();
        assertEquals(guest, account.getOtherInfo("wanmei_uid"));
        assertEquals(first.getString("accountId"), second.getString("accountId"));
    }

    @Test
    public void failedLoginsTellTheGame() throws Exception {
        // The test seeds the same preferences file that the SDK layer reads its stored accounts
        // from.
        SharedPreferences accounts = activity.getSharedPreferences("pwrd_sdk_accounts", Context.MODE_PRIVATE);
        // A token on the device but no account for the panel: the SDK login fails.
        accounts.edit().putStringSet("uids", Collections.singleton("u1")).commit();
        assertFalse(login().isNull("error"));

        // An account without a user id: the ZSwan server refuses it.
        accounts.edit().putString("latest", "").commit();
        assertFalse(login().isNull("error"));
    }

    @Test
    public void logoutAndSwitchTellTheGame() throws Exception {
        login();
        ShadowLog.clear();
        // Logout sends two messages to the game, each with an empty map.
        account.logout();
        assertEquals("[SDKCenter.OnLogout({}), SDKCenter.OnLogoutFinished({})]", unity().toString());

        ShadowLog.clear();
        // A switch sends the same two messages, then logs changeAccount followed by showing the
        // float again.
        account.swtichAccount();
        assertEquals("[SDKCenter.OnLogout({}), SDKCenter.OnLogoutFinished({})]", unity().toString());
        assertTrue(BaseZHwanCore.AllLog.toString().contains("changeAccount\nshowFolatcent"));
    }

    @Test
    public void toolbarAndCenters() throws Exception {
        // true and then false log a show followed by a hide, in that order.
        account.showToolbar(true);
        account.showToolbar(false);
        assertTrue(BaseZHwanCore.AllLog.toString().contains("showFolatcent\nhideFolatcent\n"));

        // After logout, the user center is opened with false; after a login it is opened with
        // true.
        account.logout();
        ShadowLog.clear();
        account.gotoUserCenter();
        assertEquals("[userCenterByPwrdView [false]]", pwrd().toString());
        login();
        account.gotoUserCenter();
        assertEquals("userCenterByPwrdView [true]", pwrd().get(pwrd().size() - 1));

        // The service center reads the server id from the account SDK's own other info, not from
        // the purchase SDK.
        account.setOtherInfo("AccountParamGameServerId", "s7");
        account.gotoServiceCenter();
        assertEquals("openAIHelpElva [s7]", pwrd().get(pwrd().size() - 1));
    }

    @Test
    public void purchaseFailsUnpaidAndSucceedsWhenPaid() throws Exception {
        PurchaseSDK purchase = SDKCenter.getDefaultPurchaseSDK();
        // The product and server ids go into the purchase SDK's other info, and the product id
        // becomes the first argument of the cash call.
        purchase.setOtherInfo("PurchaseParamGameProductId", "14");
        purchase.setOtherInfo("PurchaseParamGameServerId", "3");

        ShadowLog.clear();
        purchase.startPurchase();
        // Unpaid by default, so the game gets an error string (note its trailing space) rather
        // than null.
        assertEquals("[SDKCenter.OnPurchaseFinished({\"error\":\"purchase error \"})]", unity().toString());
        assertTrue(pwrd().get(0), pwrd().get(0).startsWith("gameAddCash [14, "));

        // The paid flag is static, so it is reset in finally to keep it from leaking into other
        // tests.
        PwrdSDKUIPlatform.setPaid(true);
        try {
            ShadowLog.clear();
            purchase.startPurchase();
            assertEquals("[SDKCenter.OnPurchaseFinished({\"error\":null})]", unity().toString());
        } finally {
            PwrdSDKUIPlatform.setPaid(false);
        }
    }

    @Test
    public void tapTapAnalysisReachesTracking() {
        ShadowLog.clear();
        String[] role = {"AnalysisParamGameUserId", "r1", "AnalysisParamGameServerId", "s1",
                "AnalysisParamGameUserVipLv", "2", "AnalysisParamGameUserLv", "9"};
        // A register event logs a push registration and a role creation. A level-up logs a role
        // update, and a login logs a role login with two extra empty arguments.
        SDKCenter.commitAnalysis(event("AnalysisTypeRegister", role));
        SDKCenter.commitAnalysis(event("AnalysisTypeLevelUp", role));
        SDKCenter.commitAnalysis(event("AnalysisTypeLogin", role));
        // This type has no hook of its own, so it reaches the custom-event path and is logged to
        // AllLog with only the server id.
        SDKCenter.commitAnalysis(event("AnalysisTypeLoginServerBefore", "AnalysisParamGameServerId", "s1"));
        SDKCenter.commitAnalysis(event("AnalysisTypeUnknown"));

        assertEquals("[registerPwrdPush [r1, s1], trackEventRoleCreate [r1, s1, 2, 9], "
                + "trackEventRoleUpdate [r1, s1, 2, 9], trackEventRoleLogin [r1, s1, 2, 9, , ]]", pwrd().toString());
        String log = BaseZHwanCore.AllLog.toString();
        assertTrue(log, log.contains("sendInfoAboutGame loginServerBefore {serverId=s1}"));
        // An unknown type leaves no trace in either log.
        assertFalse(log, log.contains("AnalysisTypeUnknown"));

        ShadowLog.clear();
        // Exiting the game logs a role logout and sends both logout messages to the game.
        ZSwanCore.getInstance().exitGame(activity);
        // The last role info that the game sent is the server-login one, with the server id alone.
        assertEquals("[trackEventRoleLogout [null, s1, null, null]]", pwrd().toString());
        assertEquals("[SDKCenter.OnLogout({}), SDKCenter.OnLogoutFinished({})]", unity().toString());
    }

    @Test
    public void wanmeiAnalysisReportsEachFamily() {
        ShadowLog.clear();
        SDKCenter.commitAnalysis(event("AnalysisTypeLogout", "AnalysisParamGameUserId", "r1"));
        SDKCenter.commitAnalysis(event("AnalysisTypeGameResDownloadError", "AnalysisParamResDownloadUrl", "u"));
        SDKCenter.commitAnalysis(event("AnalysisTypeGetNewGuideBegin", "AnalysisParamGameUserId", "r1"));
        SDKCenter.commitAnalysis(event("AnalysisTypeUserJoinGuild", "AnalysisParamGameUserId", "r1"));
        // Only levels 2, 10, 12, 15 and 20 are expected to be reported. Levels 1, 11 and 13 and
        // the non-number "x" produce no castle line.
        for (String level : new String[]{"1", "2", "10", "11", "12", "13", "15", "20", "x"}) {
            SDKCenter.commitAnalysis(event("AnalysisTypeCastleLvUp", "AnalysisParamBuildCastleLv", level));
        }

        List<String> lines = pwrd();
        assertEquals("trackEventRoleLogout [r1, null, null, null]", lines.get(0));
        assertEquals("wanmeiGameUpdateAssetEvent [error, u]", lines.get(1));
        assertTrue(lines.get(2), lines.get(2).startsWith("wanmeiTrackEvent [Toturial_begin, "));
        assertTrue(lines.get(3), lines.get(3).startsWith("trackEventAD [Join Group, "));
        List<String> castles = new ArrayList<String>();
        // Each castle line is cut at its first comma, so only the event name is compared.
        for (String line : lines.subList(4, lines.size())) {
            castles.add(line.substring(0, line.indexOf(',')));
        }
        assertEquals("[trackEventAD [cus_castle_2, trackEventAD [cus_castle_10, trackEventAD [cus_castle_12, "
                + "trackEventAD [cus_castle_15, trackEventAD [cus_castle_20]", castles.toString());
    }

    @Test
    public void wanmeiAnalysisDropsEventsBeforeInit() {
        // A new instance that is not registered with SDKCenter, so only these direct commits reach
        // it.
        WanmeiAnalysis analysis = new WanmeiAnalysis();
        ShadowLog.clear();
        analysis.commit(event("AnalysisTypeLogout", "AnalysisParamGameUserId", "r1"));
        assertTrue(pwrd().isEmpty());

        // The same event committed a second time is reported, while the first one produced no log
        // line.
        analysis.commit(event("AnalysisTypeLogout", "AnalysisParamGameUserId", "r1"));
        assertEquals("[trackEventRoleLogout [r1, null, null, null]]", pwrd().toString());
    }
}
