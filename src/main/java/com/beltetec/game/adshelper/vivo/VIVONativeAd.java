/*
 * Shows a vivo native express ad as a centered overlay on the activity and keeps one ad loaded.
 * initAds builds AdParams from mAdid once and calls loadAd, which creates a new
 * UnifiedVivoNativeExpressAd with this class as its listener. onAdReady stores the returned view
 * and sets isReady, and showAds wraps that view in a fresh FrameLayout added to the activity's
 * content. A failed load retries through Scheduler, and closing the ad empties the wrapper and
 * reloads after one second. Show, failure and click events are each reported through
 * MlyAd.statPublic one second later on a Handler.
 */
package com.beltetec.game.adshelper.vivo;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.beltetec.game.common.AdsBanner;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.Scheduler;
import com.beltetec.game.common.adinit.MlyAd;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.VOpenLog;

public class VIVONativeAd extends AdsBanner implements ISchedulerCallback, UnifiedVivoNativeExpressAdListener{
    private static final String TAG = "AccountInfo";
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private VivoNativeExpressView nativeExpressView;
    private VivoNativeAd vivoNativeAd;
    private FrameLayout container;
    private FrameLayout flContainer;
    private Spinner videoPolicySpn;
    // 视频播放策略
    private int videoPolicy;
    private EditText widthEdt, heightEdt;
    private CheckBox autoWidthCkb, autoHeightCkb;
    private boolean autoWidth, autoHeight;

    private AdParams adParams;
    private NativeResponse nativeResponse;
    private NativeVideoView videoView;
    private boolean isPlaying = false;
    private FrameLayout frameLayout;


    @Override
    public void initAds(){
        Log.d(TAG, "vivo原生showAds:" + mAdid);
        hideSoftInput(mActivity);
        AdParams.Builder builder = new AdParams.Builder(mAdid);
        builder.setVideoPolicy(2);
        // adParams is built once here and reused by every later loadAd, so reloads after a failure
        // or a close keep the same ad id and video policy.
        adParams = builder.build();
        loadAd();
    }

    /**
     * Each call replaces nativeExpressAd with a new request. The current wrapper's children are
     * removed first, so a stale ad view does not stay on screen while the new one loads.
     */
    protected void loadAd(){

        if (frameLayout != null)
        {
            frameLayout.removeAllViews();
        }
        nativeExpressAd = new UnifiedVivoNativeExpressAd(mActivity, adParams , this);
        nativeExpressAd.loadAd();
    }

    @Override
    protected void showAds() {
        Log.d(TAG, "vivo原生showAds:" + mAdid);

        // Nothing is shown until onAdReady has stored a view, so calling showAds earlier only
        // writes the log line.
        if(nativeExpressView != null)
        {
            if (frameLayout != null)
            {
                frameLayout.removeAllViews();
            }

            nativeExpressView.setMediaListener(mediaListener);

            // A new wrapper is created on each show and becomes mBannerView, so hideAds detaches
            // the most recent one.
            frameLayout = new FrameLayout(mActivity);
            // The same WRAP_CONTENT, centered params go to the wrapper and to addContentView, so
            // the ad keeps its own size and sits centered in the content area.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER ;
            frameLayout.setLayoutParams(params);
            frameLayout.addView(nativeExpressView);
            mBannerView = frameLayout;
            //在当前的界面显示广告视图
            mActivity.addContentView(frameLayout, params);

            // The report is posted one second later on a Handler bound to the calling thread's
            // Looper, with an empty message string.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MlyAd.statPublic(mActivity,1, MlyAd.nativeOrderSn,MlyAd.nativeTokens,"");
                }
            }, 1000);
            Log.d(TAG, "展示原生：:" +  mAdid);
        }
    }

    @Override
    protected void hideAds() {
        // The parent check means hide has no effect when called before any show or after an
        // earlier hide.
        if (frameLayout != null && frameLayout.getParent() != null) {
            ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
        }
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onAdReady(VivoNativeExpressView nativeExpressView) {
        Log.i(TAG, "原生onAdReady................");
        // A null view leaves isReady and the stored view unchanged, so an ad that was already
        // ready stays usable.
        if (nativeExpressView == null){
            return;
        }
        this.isReady = true;
        this.nativeExpressView = nativeExpressView;
    }


    @Override
    public void onAdFailed(final VivoAdError vivoAdError) {
        this.isReady = false;
        // After 15000 through Scheduler, loadAd issues a fresh request with the same adParams.
        // Each failure schedules its own retry, so repeated failures keep retrying.
        new Scheduler().schedule(15000, new ISchedulerCallback() {
            @Override
            public void onTimeout() {
                loadAd();
            }
        });
        Log.i(TAG, "原生onAdFailed................" + vivoAdError.toString());
        // The error's toString() becomes the report's message. The parameter is final so the
        // Runnable can capture it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MlyAd.statPublic(mActivity,2, MlyAd.nativeOrderSn,MlyAd.nativeTokens,vivoAdError.toString());
            }
        }, 1000);
    }

    @Override
    public void onAdClick(VivoNativeExpressView view) {
        Log.i(TAG, "原生onAdClick................");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MlyAd.statPublic(mActivity,3, MlyAd.nativeOrderSn,MlyAd.nativeTokens,"");
            }
        }, 1000);
    }

    @Override
    public void onAdShow(VivoNativeExpressView view) {
        Log.i(TAG, "原生onAdShow................");

    }

    @Override
    public void onAdClose(VivoNativeExpressView view) {
        Log.i(TAG, "原生onAdClose................");
        // The wrapper is emptied here but not detached. Loading restarts one second later, and the
        // new view appears only at the next showAds.
        frameLayout.removeView(nativeExpressView);
        frameLayout.removeAllViews();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadAd();
            }
        }, 1000);

    }
    private boolean containerError = false;
    // 媒体事件监听器
    private MediaListener mediaListener = new MediaListener() {

        @Override
        public void onVideoStart() {
            Log.i(TAG, "原生onVideoStart................");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "原生onVideoPause................");
            isPlaying = false;
        }

        @Override
        public void onVideoPlay() {
            Log.i(TAG, "原生onVideoPlay................");
            isPlaying = true;
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.i(TAG, "原生onVideoError:" + vivoAdError.getCode() + "  "+vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "原生onVideoCompletion................");
        }

        @Override
        public void onVideoCached() {
            Log.i(TAG, "onVideoCached................");
        }
    };

    /**
     * Hides the keyboard only when a focused view with a window token exists. Any exception from
     * the input service is logged through VOpenLog rather than thrown.
     */
    public static void hideSoftInput(Activity activity) {
        // 隐藏软键盘
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                VOpenLog.w(TAG, "" + e.getMessage());
            }
        }
    }

    /**
     * Unparsable or null input returns 0 after printing the stack trace. For example, "12" gives
     * 12 and "abc" gives 0.
     */
    private int parseInt(String number) {
        int num;
        try {
            num = Integer.parseInt(number);
        } catch (Exception e) {
            num = 0;
            e.printStackTrace();
        }
        return num;
    }
}
