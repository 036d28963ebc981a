/*
 * Loads the vivo splash ad as soon as the activity is created, and passes the activity to
 * VivoSplashAd both as the host and as the SplashAdListener. A dismissal or a failed load ends in
 * finish(), so the activity closes on either outcome.
 */
package com.beltetec.game.adshelper.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.vivo.mobilead.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.unified.base.VivoAdError;

// started by VIVOSplashAd: shows the vivo splash ad for VIVOSplashAd.splashAdId, then finishes
public class VIVOSplashActivity extends Activity implements SplashAdListener {

    private static final String TAG = "AccountInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "开屏广告:" + VIVOSplashAd.splashAdId);
        SplashAdParams adParams = new SplashAdParams.Builder(VIVOSplashAd.splashAdId).build();
        // No reference to the ad object is kept; the listener callbacks below are the only way
        // this activity learns how the ad ended.
        new VivoSplashAd(this, adParams, this).loadAd();
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "开屏广告onAdDismissed");
        finish();
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.d(TAG, "开屏广告onAdFailed" + vivoAdError.toString());
        finish();
    }
}
