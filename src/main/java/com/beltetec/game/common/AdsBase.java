/*
 * Base for one ad unit: it holds the activity, listener, app id and ad id given to initAds, plus
 * ready, clicked and rewarded flags for subclasses to set. Subclasses implement load, show, hide
 * and destroy, and sendMessage reports the flags to the listener as JSON when an ad closes.
 */
package com.beltetec.game.common;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public abstract class AdsBase {
    protected boolean isReady = false;
    protected boolean isClicked = false;
    protected boolean isRewarded = false;

    protected Activity mActivity;
    protected AdsHelper.AdsHelperListener mListener;
    protected String mAppid;
    protected String mAdid;

    protected boolean isReady() {
        return isReady;
    }
    protected void initAds() {}
    /**
     * Stores the arguments before calling the no-argument hook, so an override of that hook can
     * read them.
     */
    public void initAds(Activity activity, AdsHelper.AdsHelperListener listener, String appid, String id) {
        mActivity = activity;
        mListener = listener;
        mAppid = appid;
        mAdid = id;
        initAds();
        Log.d("AccountInfo", "initAds:" + mAdid);
    }
    protected abstract void loadAds();
    protected abstract void showAds();
    protected abstract void hideAds();
    protected abstract void destroyAds();
    protected boolean isShown() {
        return false;
    }

    protected void sendMessage() {
        String msg = buildMessage();
        if(mListener != null) {
            mListener.onAdsDismissed(msg);
        }
    }

    /**
     * Gives e.g. {"clicked":true,"rewarded":false}; if building the JSON throws, the listener gets
     * an empty string.
     */
    protected String buildMessage() {
        try {
            JSONObject root = new JSONObject();
            root.put("clicked", isClicked);
            root.put("rewarded", isRewarded);
            return root.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
