// Stand-in for the vivo ads service (ads are not rebuilt here): the splash ad's end.
package com.vivo.mobilead.splash;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdFailed(VivoAdError vivoAdError);
}
