/*
 * Runs the app once from start to finish and prints what it does: the permission asked for and the
 * view count with the splash, then, after a granted answer, the backend initialisation, the end of
 * the splash and the resulting ad switches. ShadowLog.stream is set first so that every later log
 * line is printed, and prepare runs before the activity is built so the app already reaches the
 * local backend.
 */
package com.beltetec.game.entry;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.beltetec.game.common.sdkinit.MlySDK;
import com.beltetec.game.common.utils.Config;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start (README): Robolectric is the Android host. It creates ROFLApplication and ROFLPlayerActivity
// from the manifest, answers the permission request as the system would, and prints the app's log.
// Not part of the test run.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        TestHost.prepare();
        ROFLPlayerActivity activity = Robolectric.buildActivity(ROFLPlayerActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("player activity started: " + activity + ", asked for " + String.join(",",
                shadowOf(activity).getLastRequestedPermission().requestedPermissions) + ", views with the splash: " + content.getChildCount());
        activity.onRequestPermissionsResult(ROFLPlayerActivity.REQUEST_PERMISSIONS_CODE,
                new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Config.time is set once backend initialisation has succeeded.
        TestHost.waitFor(() -> !Config.time.isEmpty());
        // Six seconds is enough to pass the splash, which ends near five seconds after creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestHost.waitFor(() -> MlySDK.isShow(0) && MlySDK.isMax());
        System.out.println("views after the splash: " + content.getChildCount() + "; isShow(0) " + MlySDK.isShow(0)
                + ", isShow(2) " + MlySDK.isShow(2) + ", isMax " + MlySDK.isMax() + ", isMix " + MlySDK.isMix());
        // TestHost keeps one backend for the whole JVM, so it is stopped explicitly here at the
        // end of the run.
        TestHost.backend.stop();
    }
}
