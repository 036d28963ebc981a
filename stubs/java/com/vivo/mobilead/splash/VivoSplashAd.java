// Stand-in for the vivo ads service (ads are not rebuilt here): for a non-empty position id the
// splash ad covers the activity with its id for three seconds, then is dismissed; an empty one fails.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoSplashAd {
    private static final int SHOW_MILLIS = 3000;
    private final Activity activity;
    private final SplashAdParams adParams;
    private final SplashAdListener listener;

    public VivoSplashAd(Activity activity, SplashAdParams adParams, SplashAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                VivoAdError error = adParams.check();
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                TextView view = new TextView(activity);
                view.setBackgroundColor(Color.WHITE);
                view.setText("vivo splash ad " + adParams.getPositionId());
                activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
