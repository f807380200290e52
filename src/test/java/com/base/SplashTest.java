/*
 * Robolectric tests of the splash screen, which gets the storage permission, checks the OBB file
 * and then either opens the game screen or downloads through ObbDownloaderService. setUp places
 * the expected OBB file path inside the app's OBB dir. deliverObb creates that file at a chosen
 * length, so the file is complete when its length equals R.string.obb_size and any other length
 * counts as missing. The download test creates and binds the service by hand, drives the main
 * looper with idle, and then feeds download states and progress straight into the activity to
 * check the dashboard.
 */
package com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.lib.sdk.google_obb.ObbDownloaderService;
import com.pwrd.mnd.R;
import com.scx.lib.Device;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Application app;
    private File obb;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Gives the shadow environment an external storage dir, which app.getObbDir relies on.
        ShadowEnvironment.addExternalDir("sdcard");
        obb = new File(app.getObbDir(), "main.1.com.pwrd.mnd.obb");
    }

    private void deliverObb(long size) throws Exception {
        obb.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(obb, "rw")) {
            // setLength sets the size without writing data, so the size check can be met cheaply.
            f.setLength(size);
        }
    }

    private String text(FirstActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void refusedPermissionClosesTheSplash() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

        // Request code 1 is not the splash's code, so a denial under it is ignored and the splash
        // stays open.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());

        // A denial under the splash's own code finishes it.
        activity.onRequestPermissionsResult(10000, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void presentObbOpensTheGameScreen() throws Exception {
        // With the permission already granted, the splash goes straight on to the OBB check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        deliverObb(Long.parseLong(app.getString(R.string.obb_size)));

        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();

        // The path is stored in Device for the game before the game screen opens.
        assertEquals(obb.getPath(), Device.getInstance().GetObbPath());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The ads manager logs two lines in this order, the first naming the splash class.
        assertEquals("a: com.base.FirstActivity", ShadowLog.getLogsForTag("THAdsManager").get(0).msg);
        assertEquals("b: reward", ShadowLog.getLogsForTag("THAdsManager").get(1).msg);
    }

    @Test
    public void missingObbDownloadsThroughTheService() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 10-byte file does not match the expected size, so the splash starts the download
        // service.
        deliverObb(10);
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).create();
        FirstActivity activity = controller.get();
        // Taps before the service connects send nothing.
        activity.findViewById(R.id.pauseButton).performClick();
        activity.findViewById(R.id.resumeOverCellular).performClick();
        assertEquals(app.getString(R.string.text_button_pause), text(activity, R.id.pauseButton));

        // Android starts the service and binds the same instance.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ObbDownloaderService.class.getName(), started.getComponent().getClassName());
        // The service is created and started by hand, and the same binder is registered so that
        // the splash's bind reaches this instance.
        ObbDownloaderService service = Robolectric.buildService(ObbDownloaderService.class, started)
                .create().startCommand(0, 0).get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ObbDownloaderService.class), service.onBind(started));
        controller.start().resume().visible();
        // Runs the posted work so that the connection and the first state reach the activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The download ended in the unlicensed failure state, which shows resume as the button
        // label and hides the dashboard.
        assertEquals(app.getString(R.string.state_failed_unlicensed), text(activity, R.id.statusText));
        assertEquals(app.getString(R.string.text_button_resume), text(activity, R.id.pauseButton));
        assertEquals(View.GONE, activity.findViewById(R.id.downloaderDashboard).getVisibility());

        activity.onDownloadStateChanged(IDownloaderClient.STATE_DOWNLOADING);
        // While downloading, a pause tap moves the state to paused by request.
        activity.findViewById(R.id.pauseButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.state_paused_by_request), text(activity, R.id.statusText));

        // Cellular approval shows the approve panel and hides the dashboard; resuming over
        // cellular hides the panel again.
        activity.onDownloadStateChanged(IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.approveCellular).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.downloaderDashboard).getVisibility());
        activity.findViewById(R.id.resumeOverCellular).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.approveCellular).getVisibility());
        assertEquals(app.getString(R.string.state_failed_unlicensed), text(activity, R.id.statusText));

        activity.findViewById(R.id.wifiSettingsButton).performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With a total of 400 and progress of 150, 150 × 100 / 400 shows as 37%. A speed of 2.048
        // bytes per ms is 2048 bytes per second, which is 2.00 KB/s at 1024 bytes per KB. 61000 ms
        // is 61 s, which shows as 1:01.
        activity.onDownloadProgress(new DownloadProgressInfo(400, 150, 61000, 2.048f));
        assertEquals("37%", text(activity, R.id.progressAsPercentage));
        assertEquals("2.00 KB/s", text(activity, R.id.progressAverageSpeed));
        assertEquals("Time remaining: 1:01", text(activity, R.id.progressTimeRemaining));
        assertNotNull(text(activity, R.id.progressAsFraction));

        // A completed download opens the game screen.
        activity.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
