/*
 * Builds the app's activities in Robolectric and prints an indented tree of the visible views each
 * one leaves on screen. game first creates the main expansion file in the OBB folder, with the
 * length that R.string.obb_size gives. It then builds FirstActivity, and after that the activity
 * the splash started, from that same intent. demo builds rxlc.lg.ly.MainActivity, clicks its two
 * tab views and prints each state, then the SDK call log, draining the main looper after each step
 * so posted work runs before printing.
 */
package com.base;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvadex.msdk.BaseZHwanCore;
import com.pwrd.mnd.R;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts each program under Robolectric, doing the host's part, and prints what it shows. Run one
 * with: mvn -q test -Dtest=Start#game -Dsurefire.failIfNoSpecifiedTests=false (or Start#demo).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The visible views, with the text of each that has one. */
    private static String shows(View view) {
        // A view that is not VISIBLE gives an empty string, so its whole subtree is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String shown = view.getClass().getSimpleName();
        if (view instanceof TextView) {
            shown += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = shows(group.getChildAt(i));
                // Each child's lines gain two more leading spaces, so depth shows as indent: a
                // FrameLayout holding TextView "Hi" prints FrameLayout, then a line with two
                // spaces and TextView "Hi".
                shown += child.isEmpty() ? "" : "\n  " + child.replace("\n", "\n  ");
            }
        }
        return shown;
    }

    private static void print(String screen, Activity activity) {
        System.out.println("== " + screen + " shows:\n" + shows(activity.findViewById(android.R.id.content)));
    }

    @Test
    public void game() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // This is the same name that Helpers.getExpansionAPKFileName gives for a main file.
        File obb = new File(app.getObbDir(), "main." + versionCode + "." + app.getPackageName() + ".obb");
        obb.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(obb, "rw")) {
            // Only the length is set and no content is written; Helpers.doesFileExist accepts a
            // file on its exact size alone.
            file.setLength(Long.parseLong(app.getString(R.string.obb_size)));
        }

        Activity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        print("Splash (finishing: " + splash.isFinishing() + ")", splash);
        // This is null if the splash started nothing, and then the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print(game.getClass().getName(), game);
    }

    @Test
    public void demo() {
        ShadowLog.stream = System.out;
        Activity demo = Robolectric.buildActivity(rxlc.lg.ly.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        demo.findViewById(R.id.MyListView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        print("Demo, home tab", demo);
        demo.findViewById(R.id.NowPlaying).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        print("Demo, log tab", demo);
        System.out.println("== BaseZHwanCore.AllLog:\n" + BaseZHwanCore.AllLog);
    }
}
