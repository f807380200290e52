/*
 * Checks the demo activity's tabs, its log view and the SDK calls its buttons make. Before each
 * test, System.out is captured into printed, BaseZHwanCore.AllLog is replaced by a buffer seeded
 * with one line, and the activity is built with its main looper drained; tearDown puts the real
 * stream back. tap clicks a view by id and drains the looper again, so each assertion sees the
 * click's posted work. Printed messages are searched or counted in printed, while the order of SDK
 * calls is read from AllLog.
 */
package rxlc.lg.ly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanvadex.msdk.BaseZHwanCore;
import com.pwrd.mnd.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    /**
     * Kept so tearDown can restore it; otherwise later tests would print into this instance's
     * buffer.
     */
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        System.setOut(new PrintStream(printed, true));
        // AllLog is a static shared by every test, so each test starts from a fresh buffer whose
        // known first line the log view can be checked against.
        BaseZHwanCore.AllLog = new StringBuffer("earlier\n");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets work posted during setup run, so the first tab's fragment is in R.id.META before a
        // test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.setOut(out);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shownLog() {
        return ((TextView) activity.findViewById(R.id.FUNCTION)).getText().toString();
    }

    @Test
    public void opensOnTheLogTabAndTabsSwapNewFragments() {
        assertEquals("earlier\n", shownLog());
        // Kept so it can be compared by identity once the log tab is shown again.
        Object first = activity.getFragmentManager().findFragmentById(R.id.META);
        assertTrue(first instanceof FragmentLog);

        tap(R.id.MyListView);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.META) instanceof FragmentHome);
        tap(R.id.NowPlaying);
        Object again = activity.getFragmentManager().findFragmentById(R.id.META);
        assertTrue(again instanceof FragmentLog);
        // Switching back builds a new FragmentLog instead of reusing the first.
        assertNotSame(first, again);
        assertEquals(BaseZHwanCore.AllLog.toString(), shownLog());
        // After the home tab has opened, the view shows the seeded line first, plus the line
        // ZSwanCore.init logs for an empty param.
        assertTrue(shownLog(), shownLog().startsWith("earlier\n") && shownLog().contains("init \n"));
    }

    @Test
    public void restoredTabsAreRebuilt() {
        // Android rebuilds the shown tab: first the log tab, then the home tab, which inits again.
        controller.recreate();
        // recreate replaces the activity instance, so the field is fetched again before tapping.
        activity = controller.get();
        tap(R.id.MyListView);
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.META) instanceof FragmentLog);
        // Splitting on the message and taking one off counts how often it appears: text aMbMc
        // splits into a, b and c, giving 2.
        assertEquals(2, printed.toString().split("初始化成功").length - 1);
    }

    @Test
    public void homeButtonsReachTheSdk() {
        tap(R.id.MyListView);
        assertTrue(printed.toString().contains("初始化成功"));

        tap(R.id.container);
        assertTrue(printed.toString(), printed.toString().contains("登陆成功1000025_guest_"));
        tap(R.id.content);
        assertTrue(printed.toString().contains("切换账号成功1000025_guest_"));
        tap(R.id.contentPanel);
        assertTrue(printed.toString().contains("支付失败"));
        tap(R.id.content_layout);
        assertTrue(printed.toString().contains("注销成功"));
        for (int id : new int[]{R.id.ctv_evaluation_suggest_four, R.id.ctv_evaluation_suggest_five,
                R.id.ctv_evaluation_suggest_six, R.id.ctv_evaluation_suggest_seven,
                R.id.ctv_evaluation_suggest_nine, R.id.ctv_evaluation_suggest_ten}) {
            tap(id);
        }
        String log = BaseZHwanCore.AllLog.toString();
        for (String call : new String[]{"sendInfoAboutGame createRoleInfo", "sendInfoAboutGame loginServer ",
                "sendInfoAboutGame enterGameView", "sendInfoAboutGame loginServerBefore",
                "sendInfoAboutGame postRoleLevel", "tgpla_qq_members"}) {
            assertTrue(call, log.contains(call));
        }

        // This tap leads to tgreleaseResource in AllLog; after it ZSwanCore has no channel, so the
        // login is only logged and no second login success is printed.
        tap(R.id.ctv_evaluation_suggest_eight);
        tap(R.id.container);
        assertTrue(BaseZHwanCore.AllLog.toString().endsWith("tgreleaseResource\nlogin\n"));
        assertEquals(1, printed.toString().split("登陆成功").length - 1);
    }

    @Test
    public void clearEmptiesTheScreenAndTappingTheLogEmptiesTheSharedLog() {
        // ALT clears the view but not AllLog, while tapping FUNCTION empties AllLog itself.
        tap(R.id.ALT);
        assertEquals("", shownLog());
        assertTrue(BaseZHwanCore.AllLog.toString().startsWith("earlier\n"));

        tap(R.id.FUNCTION);
        assertEquals("", BaseZHwanCore.AllLog.toString());
    }

    @Test
    public void backKeyExitsAndCallbacksReachTheSdk() {
        tap(R.id.MyListView);
        // onKeyDown is called directly rather than dispatched, and it must report the back key as
        // handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(printed.toString().contains("退出成功"));

        activity.onPause();
        activity.onResume();
        // The activity passes onPause and onResume on to ZSwanCore, and each is logged straight
        // after exitGame.
        assertTrue(BaseZHwanCore.AllLog.toString().endsWith("exitGame\nonPause\nonResume\n"));
        assertFalse(printed.toString().contains("退出失败"));
    }
}
