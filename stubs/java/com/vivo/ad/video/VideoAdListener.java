// Stand-in for the vivo ads service (ads are not rebuilt here): the rewarded video's events.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String msg);

    void onVideoStart();

    void onVideoError(String msg);

    void onVideoClose(int source);

    void onVideoCloseAfterComplete();

    void onRewardVerify();

    void onVideoCached();

    void onVideoCompletion();

    void onFrequency();

    void onNetError(String msg);

    void onRequestLimit();
}
