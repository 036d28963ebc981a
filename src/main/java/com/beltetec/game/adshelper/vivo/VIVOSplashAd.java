/*
 * Hands splash display to a separate activity instead of showing a view itself. showAds records
 * mAdid in the static splashAdId, then starts an activity whose Intent action is read from the
 * application's meta-data under ROFL_VIVO_PACKAGENAME. initAds, hideAds and onTimeout do nothing,
 * and any exception during the lookup or the launch is swallowed.
 */
package com.beltetec.game.adshelper.vivo;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.beltetec.game.common.AdsBanner;
import com.beltetec.game.common.ISchedulerCallback;
import com.vivo.mobilead.splash.SplashAdParams;

public class VIVOSplashAd extends AdsBanner implements ISchedulerCallback {

    private static final String TAG = "AccountInfo";
    private SplashAdParams adParams;
    private boolean isForceMain = false;

    private static final String ROFL_VIVO_PACKAGENAME = "beltetec.vivo-package";
    public static String splashAdId;
    @Override
    public void initAds()
    {

    }

    @Override
    protected void showAds() {
        try {
            // The id is stored statically before the launch, so it can be read without a reference
            // to this object.
            splashAdId = mAdid;
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            String packageName = appInfo.metaData.getString(ROFL_VIVO_PACKAGENAME);
            Log.d(TAG, "packageName:" + packageName);
            // The meta-data value is used as the Intent action, and a missing key gives a null
            // action.
            Intent intent = new  Intent(packageName);
            Log.d(TAG, "跳转成功");
            mActivity.startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    protected void hideAds() {

    }

    @Override
    public void onTimeout() {

    }


}
