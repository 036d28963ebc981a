// Stand-in for the vivo ads service (ads are not rebuilt here): loading answers on the main looper,
// ready with an ad view for a non-empty position id, a failure for an empty one.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                VivoAdError error = adParams.check();
                if (error != null) {
                    listener.onAdFailed(error);
                } else {
                    listener.onAdReady(new VivoNativeExpressView(activity, adParams.getPositionId(), listener));
                }
            }
        });
    }
}
