/*
 * Checks app-level behaviour of ROFLApplication and ROFLPlayerActivity under Robolectric. It
 * covers the splash overlay and how long it lasts, the permission request at start, the login and
 * role report after the permission answer, and the back-key dialog. It also covers the entry and
 * analytics classes named in manifest meta-data, and the installed-package check. RecordingEntry
 * and RecordingAnalytics append to the shared calls list, which setUp clears, so one test can
 * assert the complete order of callbacks.
 */
package com.beltetec.game.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.beltetec.game.common.IAnalytics;
import com.beltetec.game.common.IEntry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Static because the app creates the recording classes from their names, so the test has no
     * instance to ask; they report through this list instead.
     */
    static final List<String> calls = new ArrayList<>();

    public static class RecordingEntry implements IEntry {
        public void onApplicationCreate(Context context, boolean isFirstCreate) { calls.add("create"); }
        public void onApplicationTerminate(Context context) { calls.add("terminate"); }
        public void onActivityCreate(Activity activity, boolean isFirstCreate) { calls.add("activity " + isFirstCreate); }
    }

    public static class RecordingAnalytics implements IAnalytics {
        public void onMissionBegin(String json) { calls.add("begin " + json); }
        public void onMissionComplete(String json) { calls.add("complete " + json); }
        public void onMissionFail(String json, String failedCause) { calls.add("fail " + json + " " + failedCause); }
        public void onCustomEvent(String key, String json) { calls.add("event " + key + " " + json); }
        /**
         * A fixed id the activity's getPlayerId must pass through unchanged.
         */
        public String getPlayerId() { return "player-1"; }
    }

    private ROFLApplication app;

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
        calls.clear();
        app = (ROFLApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The installed package's meta-data is mutable here, so a test can add keys before
     * app.onCreate reads them.
     */
    private Bundle metaData() {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    private ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void appStartsWithSplashForItsLength() {
        assertSame(app, ROFLApplication.getInstance());
        // Taken before the activity is built, so the splash timing below is measured from
        // creation.
        long created = SystemClock.uptimeMillis();
        ROFLPlayerActivity activity = Robolectric.buildActivity(ROFLPlayerActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Three views at start: the game's view and two splash views.
        assertEquals(3, content(activity).getChildCount());
        // the logo's fade-in has moved the clock on already
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4900 - SystemClock.uptimeMillis()));
        // At 4900 ms after creation the splash is still up; 200 ms later only the game's view
        // remains, so the splash ends between 4.9 and 5.1 seconds.
        assertEquals(3, content(activity).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, content(activity).getChildCount());
    }

    @Test
    public void removeSlashEndsTheSplashEarly() {
        ROFLPlayerActivity activity = Robolectric.buildActivity(ROFLPlayerActivity.class).setup().get();
        // removeSlash ends the splash at once; the idle lets the posted removal run.
        activity.removeSlash();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content(activity).getChildCount());
    }

    @Test
    public void loginReportsRoleAfterPermissionAnswer() throws Exception {
        // mUid is static and survives earlier tests, so it is cleared to make this login start
        // fresh.
        TestHost.resetStatic(ROFLPlayerActivity.class, "mUid", "");
        ROFLPlayerActivity activity = Robolectric.buildActivity(ROFLPlayerActivity.class).setup().get();
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(ROFLPlayerActivity.REQUEST_PERMISSIONS_CODE,
                new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // No AccountInfo message yet 900 ms after the answer, while 200 ms later the role report
        // and that message each appear once, placing the login between 0.9 and 1.1 seconds.
        assertEquals(0, TestHost.logCount("AccountInfo", "登录成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, TestHost.logCount("VivoUnionSDK", "reportRoleInfo"));
        assertEquals(1, TestHost.logCount("AccountInfo", "登录成功"));
    }

    @Test
    public void backKeyAsksAndCancelKeepsTheGame() {
        ROFLPlayerActivity activity = Robolectric.buildActivity(ROFLPlayerActivity.class).setup().get();
        // Keys other than back return true and open no dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNull(ShadowDialog.getLatestDialog());
        // Back returns false and opens an AlertDialog; its negative button closes the dialog and
        // leaves the activity running.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void entryAndAnalyticsNamedInMetaDataGetTheCalls() {
        // The entry value is a '|'-separated list of class names. The unknown second name adds no
        // calls and does not stop the first, as the single "create" in the expected list shows.
        metaData().putString(IEntry.ROFL_ENTRY, RecordingEntry.class.getName() + "|no.such.Entry");
        metaData().putString(IAnalytics.ROFL_ANALYTICS_CLASS, RecordingAnalytics.class.getName());
        // Called again explicitly so the application reads the meta-data set just above.
        app.onCreate();
        ROFLPlayerActivity activity = Robolectric.buildActivity(ROFLPlayerActivity.class).setup().get();
        assertEquals("player-1", activity.getPlayerId());
        activity.missionBegin("m1");
        activity.missionComplete("m1");
        activity.missionFail("m2", "timeout");
        activity.customEvent("shop", "coins");
        app.onTerminate();
        // Expected order: application create, activity create with isFirstCreate true, the four
        // analytics calls as made, then terminate.
        assertEquals(List.of("create", "activity true", "begin m1", "complete m1", "fail m2 timeout", "event shop coins", "terminate"), calls);
    }

    @Test
    public void packageCheckFindsOnlyInstalledPackages() {
        ROFLPlayerActivity activity = Robolectric.buildActivity(ROFLPlayerActivity.class).setup().get();
        assertTrue(activity.isPackageInstalled(app.getPackageName()));
        // A made-up package name is reported as not installed, while the app's own package is.
        assertFalse(activity.isPackageInstalled("com.example.not.installed"));
    }
}
