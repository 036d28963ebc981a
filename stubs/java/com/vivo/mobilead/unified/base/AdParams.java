// Stand-in for the vivo ads service (ads are not rebuilt here): the ad's position id.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;

    protected AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    // an empty position id is the error that the stand-in answers with a failure
    public VivoAdError check() {
        return positionId == null || positionId.isEmpty() ? new VivoAdError(402, "position id is empty") : null;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
