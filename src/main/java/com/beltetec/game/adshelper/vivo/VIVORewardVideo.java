/*
 * Loads and plays a vivo rewarded video, reloading after each close or failure. initAds builds a
 * VivoVideoAd for mAdid, and loadAds clears isClicked and isReady before requesting. onAdLoad then
 * sets isReady. showAds reports through MlyAd.statPublic after one second and plays the ad, and
 * onVideoCloseAfterComplete sets isRewarded and calls sendMessage. A failed load rebuilds the ad
 * through Scheduler after 15000.
 */
package com.beltetec.game.adshelper.vivo;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.beltetec.game.common.AdsBase;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.Scheduler;
import com.beltetec.game.common.adinit.MlyAd;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class VIVORewardVideo extends AdsBase implements VideoAdListener {

    private static final String TAG = "AccountInfo";
    private VivoVideoAd mRewardVideoAd;

    @Override
    protected void hideAds() {
    }

    @Override
    public void initAds() {
        Log.d(TAG, "视频id:" + mAdid);
        VideoAdParams.Builder builder = new VideoAdParams.Builder(mAdid);
        // Each call builds a new VivoVideoAd that replaces the previous one, and the close and
        // failure paths rely on this to get a fresh instance.
        mRewardVideoAd = new VivoVideoAd(mActivity, builder.build(), this);
        loadAds();

    }

    @Override
    protected void loadAds() {
        // Both flags are reset before the request, so a ready state from an earlier ad does not
        // carry into the new load.
        isClicked = false;
        isReady = false;
        mRewardVideoAd.loadAd();
    }

    @Override
    protected void showAds() {
        Log.d(TAG, "showAds:" + mAdid);
        if (mRewardVideoAd != null) {
            new Handler().postDelayed( new Runnable (){
                public void run() {
                    MlyAd.statPublic(mActivity,1,MlyAd.rewardVideoOrderSn, MlyAd.rewardVideoTokens,"");
                }
            }, 1000);
            Log.d(TAG, "mRewardVideoAd != null");
            mRewardVideoAd.showAd(mActivity);
        } else {
            // The field is null only before initAds has run, or between onVideoClose clearing it
            // and its own initAds call.
            Toast.makeText(mActivity, "本地没有广告", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void destroyAds() {
        Log.d(TAG, "destroyAds");
    }


    @Override
    public void onAdLoad() {
        // isReady is set only while an ad object exists.
        if (mRewardVideoAd != null) {
            isReady = true;
            Log.d(TAG, "onAdLoad");
        }
    }

    @Override
    public void onAdFailed(final String msg) {
        new Handler().postDelayed( new Runnable (){
            public void run() {
                MlyAd.statPublic(mActivity,2,MlyAd.rewardVideoOrderSn, MlyAd.rewardVideoTokens,msg.toString());
            }
        }, 1000);
        // Unlike the native ad, the retry calls initAds, so it builds a new VivoVideoAd rather
        // than reusing the one that failed.
        new Scheduler().schedule(15000, new ISchedulerCallback() {
            @Override
            public void onTimeout() {
                initAds();
            }
        });
        Log.d(TAG, "onAdFailed" + msg.toString());
    }

    @Override
    public void onVideoStart() {
        Log.d(TAG, "onVideoStart");
    }

    @Override
    public void onVideoError(final String msg) {
        new Handler().postDelayed( new Runnable (){
            public void run() {
                MlyAd.statPublic(mActivity,2,MlyAd.rewardVideoOrderSn, MlyAd.rewardVideoTokens,msg.toString());
            }
        }, 1000);
        Log.d(TAG, "onVideoError"+ msg.toString() );

    }

    @Override
    public void onVideoClose(int source) {
        Log.d(TAG, "onVideoClose");
        // The played instance is discarded, and initAds builds and loads a new one.
        mRewardVideoAd = null;
        initAds();
    }

    @Override
    public void onVideoCloseAfterComplete() {
        // The flag is set before sendMessage, so it is already true when sendMessage runs.
        isRewarded = true;
        sendMessage();
        Log.d(TAG, "领取奖励");
    }

    @Override
    public void onRewardVerify() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onVideoCompletion() {
        // Completion calls initAds, which replaces mRewardVideoAd with a new instance and starts
        // loading it.
        initAds();
        Log.d(TAG, "onVideoCompletion");
    }

    @Override
    public void onFrequency() {
        Toast.makeText(mActivity, "广告请求过于频繁", Toast.LENGTH_SHORT).show();
        Log.d(TAG, "onFrequency");
    }

    @Override
    public void onNetError(String msg) {
        Log.d(TAG, "onNetError" + msg.toString());
    }

    @Override
    public void onRequestLimit() {
        Log.d(TAG, "onRequestLimit");
    }
}
