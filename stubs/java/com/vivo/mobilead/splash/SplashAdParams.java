// Stand-in for the vivo ads service (ads are not rebuilt here): the splash ad's position id.
package com.vivo.mobilead.splash;

import com.vivo.mobilead.unified.base.AdParams;

public class SplashAdParams extends AdParams {
    private SplashAdParams(String positionId) {
        super(positionId);
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public SplashAdParams build() {
            return new SplashAdParams(positionId);
        }
    }
}
