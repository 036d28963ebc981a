/*
 * Drives ROFLPlayerActivity's ad calls under Robolectric with a one-network ads settings JSON. It
 * checks readiness per network key and index, views added to and removed from the content frame,
 * the reward message sent to the game, the splash ad activity started on return to the foreground,
 * and a retry after a failed load. setUp waits out the app's own splash, so the content starts
 * with only the game's view and each shown ad adds a second one. Time moves only when the tests
 * idle the main looper.
 */
package com.beltetec.game.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.beltetec.game.adshelper.vivo.VIVOSplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<ROFLPlayerActivity> controller;
    private ROFLPlayerActivity activity;

    // the ads settings as the game sends them; ids are JSON strings
    static String settings(String nativeIds, String rewardedIds) {
        // The caller supplies quoted id lists. settings("\"n1\",\"n2\"", "\"r1\"") gives native
        // indices 0 and 1, while "\"\"" gives a single empty id.
        return "{\"adsDatas\":[{\"key\":\"vivo\",\"appid\":\"app-1\",\"bannerAds\":{\"adsIds\":[\"b1\"]},"
                + "\"interstitialAds\":{\"adsIds\":[\"i1\"]},\"rewardedVideoAds\":{\"adsIds\":[" + rewardedIds + "]},"
                + "\"nativeAds\":{\"adsIds\":[" + nativeIds + "]},\"splashAds\":{\"adsIds\":[\"s1\"],\"weight\":1}}]}";
    }

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
        controller = Robolectric.buildActivity(ROFLPlayerActivity.class).setup();
        activity = controller.get();
        // past the splash screen: the content holds the game's view alone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private void initAds(String json) {
        activity.initAds(json);
        // Runs the tasks initAds posted, so readiness can be asserted right after this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int contentViews() {
        // Idles first so that pending show or hide work has changed the views before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void settingsBuildAdsRefreshRebuildsAndDestroyEnds() {
        initAds(settings("\"n1\",\"n2\"", "\"r1\""));
        assertTrue(activity.isNativeAdReady("vivo", 0));
        assertTrue(activity.isNativeAdReady("vivo", 1));
        // Readiness is looked up by key and index; "other" has no entry in the settings.
        assertFalse(activity.isNativeAdReady("other", 0));
        // The new settings replace the native list with one empty id, so native index 0 stops
        // being ready while the rewarded id r1 stays ready.
        activity.refresh(settings("\"\"", "\"r1\""));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isNativeAdReady("vivo", 0));
        assertTrue(activity.isRewardedVideoAdReady("vivo", 0));
        // Destroying the activity releases its ads, so the rewarded ad reports not ready
        // afterwards.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isRewardedVideoAdReady("vivo", 0));
    }

    @Test
    public void nativeAdShowsAndHides() {
        initAds(settings("\"n1\"", "\"r1\""));
        activity.showNativeAd("vivo", 0);
        // Two views: the game's view plus the native ad view.
        assertEquals(2, contentViews());
        activity.hideNativeAd("vivo", 0);
        assertEquals(1, contentViews());
    }

    @Test
    public void bannerShowsAndHides() {
        initAds(settings("\"n1\"", "\"r1\""));
        activity.showBannerAd("vivo", 0);
        assertEquals(2, contentViews());
        assertTrue(activity.isBannerAdShown());
        activity.hideBannerAd();
        assertEquals(1, contentViews());
        assertFalse(activity.isBannerAdShown());
    }

    @Test
    public void interstitialIsReadyAndShows() {
        initAds(settings("\"n1\"", "\"r1\""));
        assertTrue(activity.isInterstitialAdReady("vivo", 0));
        activity.showInterstitialAd("vivo", 0);
        assertEquals(2, contentViews());
    }

    @Test
    public void rewardedVideoRewardReachesTheGame() {
        initAds(settings("\"n1\"", "\"r1\""));
        assertTrue(activity.isRewardedVideoAdReady("vivo", 0));
        activity.showRewardedVideoAd("vivo", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one Unity-tagged log line must start with this message, meaning the game
        // received the dismissal with rewarded true and clicked false.
        assertEquals(1, TestHost.logCount("Unity", "UnitySendMessage AdsManager.OnAdsDismissed {\"clicked\":false,\"rewarded\":true}"));
    }

    @Test
    public void foregroundStartsTheSplashAdActivity() {
        initAds(settings("\"n1\"", "\"r1\""));
        // Pausing, stopping and starting again stands in for leaving the app and returning; the
        // 100 ms idle lets the start's posted launch run.
        controller.pause().stop().start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Resolving the intent through the package manager checks that the manifest maps it to
        // VIVOSplashActivity, not just the intent's contents.
        assertEquals(VIVOSplashActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        VIVOSplashActivity splash = Robolectric.buildActivity(VIVOSplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // While the ad is up the splash activity has one view in its content; after 3 more seconds
        // the ad ends and the activity is finishing.
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void emptyAdIdIsNotReadyAndRetried() {
        // An empty rewarded id makes the load fail once at start. Within the next 15 seconds
        // exactly one retry fails again, so the count goes from 1 to 2.
        initAds(settings("\"n1\"", "\"\""));
        assertFalse(activity.isRewardedVideoAdReady("vivo", 0));
        assertEquals(1, TestHost.logCount("AccountInfo", "onAdFailed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(2, TestHost.logCount("AccountInfo", "onAdFailed"));
    }
}
