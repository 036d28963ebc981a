/*
 * Moves ad requests onto this Handler's thread and keeps a map of ad groups, each built from one
 * JSON config entry. setActivity must run first. INIT then parses the config, and for each entry
 * an AdsWrapper builds banner, interstitial, rewarded video, native and splash lists by loading
 * the class that the app's manifest meta-data names for that entry's key. Show and ready requests
 * pick a group by key and an ad by index, while hide requests cover every group. REFRESH destroys
 * all groups before rebuilding them from new JSON.
 */
package com.beltetec.game.common;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsHelper extends Handler {
    public interface AdsHelperListener {
        void onAdsDismissed(String msg);
    }

    /**
     * Message codes for msg.what; handleMessage has no case for INIT_BANNER or INIT_INTERSTITIAL,
     * so messages with those codes do nothing.
     */
    public static final int INIT       = 100;
    public static final int INIT_BANNER = 200;
    public static final int SHOW_BANNER = 201;
    public static final int HIDE_BANNER = 202;

    public static final int INIT_INTERSTITIAL = 300;
    public static final int SHOW_INTERSTITIAL = 301;
    public static final int SHOW_REWARDEDVIDEO = 400;

    public static final int SHOW_NATIVE = 500;
    public static final int HIDE_NATIVE = 501;
    public static final int REFRESH = 600;
    public static final int DESTROY = 999999;

    /**
     * Manifest meta-data name prefixes; AdsWrapper appends "." and the group key to find the ad
     * class name for each kind.
     */
    public static final String ROFL_ADS_CLASS = "beltetec.ads-helper";
    public static final String ROFL_ADS_BANNER = "beltetec.ads-banner";
    public static final String ROFL_ADS_INTERSTITIAL = "beltetec.ads-interstitial";
    public static final String ROFL_ADS_REWARDEDVIDEO = "beltetec.ads-rewardedVideo";
    public static final String ROFL_ADS_NATIVE = "beltetec.ads-native";
    public static final String ROFL_ADS_SPLASH = "beltetec.ads-splash";
    public static final String ROFL_REQUEST_PERMISSION = "beltetec.request-permission";

    /**
     * Bundle keys: KEY holds the group key (place), INDEX holds the ad index and BODY holds the
     * JSON config text.
     */
    final static String ADS_MESSAGE_KEY = "KEY";
    final static String INT_MESSAGE_KEY = "INDEX";
    final static String STRING_MESSAGE_KEY = "BODY";

    /**
     * Screen size in dp, static so it can be read without an instance; set by setActivity and zero
     * before that.
     */
    protected static int widthDp;
    protected static int heightDp;
    /**
     * Adds 0.5 before truncating, which rounds positive values: at density 2.0, 10.3 dp gives 20.6
     * + 0.5 = 21.1, so 21 px.
     */
    protected int dip2px(float dipValue) {
        float scale = mActivity.get().getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
    }

    /**
     * Same rounding the other way: 1080 px at density 2.75 gives 392.7 + 0.5, so 393 dp.
     */
    protected int px2dip(float pxValue) {
        float scale = mActivity.get().getResources().getDisplayMetrics().density;
        return (int)(pxValue / scale + 0.5f);
    }

    public static int getWidthDp() {
        return widthDp;
    }

    public static int getHeightDp() {
        return heightDp;
    }

    protected Map<String, AdsWrapper> adsWrappers;
    protected WeakReference<Activity> mActivity;
    protected AdsHelper.AdsHelperListener mListener;

    public AdsHelper() {
        adsWrappers = new HashMap<>();
    }

    public void setActivity(Activity activity, AdsHelper.AdsHelperListener listener) {
        // Must be set before px2dip below, which reads the density through this reference. The
        // weak reference lets the activity be collected, and after that messages are dropped.
        mActivity = new WeakReference<>(activity);
        mListener = listener;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        heightDp = px2dip(dm.heightPixels);
        widthDp = px2dip(dm.widthPixels);
    }

    @Override
    public void handleMessage(Message msg) {
        // Each message needs a live activity, because the ad classes draw into it; without one the
        // message is logged and ignored.
        Activity activity = mActivity.get();
        if(activity == null) {
            ROFLUtils.errorLog("AdsHelper.handleMessage, activity is null.");
            return;
        }

        switch (msg.what) {
            case INIT:
                Log.d("AccountInfo", "INIT");
                // INIT and REFRESH take their JSON from BODY, so they come through
                // sendStringMessage; show requests come through sendIntMessage.
                initAds(msg.getData().getString(STRING_MESSAGE_KEY));
                break;
            case SHOW_BANNER:
                Log.d("AccountInfo", "caseSHOW_BANNER");
                showBannerAd(msg.getData().getString(ADS_MESSAGE_KEY),msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case HIDE_BANNER:
                hideBannerAd();
                break;
            case SHOW_INTERSTITIAL:
                Log.d("AccountInfo", "SHOW_INTERSTITIAL");
                showInterstitialAd(msg.getData().getString(ADS_MESSAGE_KEY),msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case SHOW_REWARDEDVIDEO:
                showRewardedVideoAd(msg.getData().getString(ADS_MESSAGE_KEY),msg.getData().getInt(INT_MESSAGE_KEY));
                break;

            case SHOW_NATIVE:
                Log.d("AccountInfo", "SHOW_NATIVE");
                showNativeAd(msg.getData().getString(ADS_MESSAGE_KEY),msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case HIDE_NATIVE:
                hideNativeAd();
                break;

            case REFRESH:
                refresh(msg.getData().getString(STRING_MESSAGE_KEY));
                break;
            case DESTROY:
                destroy();
                break;

        }
    }
    /**
     * Expects {"adsDatas":[...]} with one object per group. Any exception, including a missing
     * adsDatas array or a wrapper that fails to build, is logged and stops the loop, and groups
     * built before it stay in the map.
     */
    protected void initAds(String data) {
        if(mActivity == null) {
            ROFLUtils.errorLog("initAds in AdsHelper, mActivity is null.");
            return;
        }

        try {
            ApplicationInfo appInfo = mActivity.get().getPackageManager().getApplicationInfo(mActivity.get().getPackageName(), PackageManager.GET_META_DATA);
            JSONArray adsDatas = new JSONObject(data).optJSONArray("adsDatas");
            Log.d("AccountInfo", "adsDatas");
            for (int i = 0; i < adsDatas.length(); ++i) {
                AdsWrapper adsWrapper = new AdsWrapper(appInfo, adsDatas.getJSONObject(i));
                ROFLUtils.debugLog("adsWrapper.getKey() is " + adsWrapper.getKey());
                // A later entry with the same key replaces the earlier one in the map.
                adsWrappers.put(adsWrapper.getKey(), adsWrapper);
                Log.d("AccountInfo", "adsWrapper.getKey() is " + adsWrapper.getKey());
            }
        } catch (Exception e) {
            ROFLUtils.errorLog("error initAds in AdsHelper, message is " + e.toString());
        }
    }

    private void refresh(String data) {
        // Old groups are destroyed and the map is emptied first, so rebuilt groups do not mix with
        // stale ones.
        destroy();
        initAds(data);
    }

    private void destroy() {
        for(AdsWrapper adsWrapper : adsWrappers.values()) {
            adsWrapper.destroy();
        }
        adsWrappers.clear();
    }

    /**
     * An unknown key does nothing; showAds resolves the index.
     */
    private void showBannerAd(String key, int index) {
        Log.d("AccountInfo", "showBannerAd");
        AdsWrapper adsWrapper = adsWrappers.get(key);
        if(adsWrapper != null) {
            Log.d("AccountInfo", "adsWrapper != null");
            showAds(adsWrapper.getBannerAds().getList(), index);
        }
    }
    /**
     * Hides every banner of every group, whatever key was used to show it.
     */
    private void hideBannerAd() {
        Log.d("AccountInfo", "hideBannerAd");
        for(AdsWrapper adsWrapper : adsWrappers.values()) {
            List<AdsBase> list = adsWrapper.getBannerAds().getList();
            for(AdsBase ads : list) {
                ads.hideAds();
            }
        }
    }

    /**
     * Returns true as soon as any banner in any group reports itself shown.
     */
    public boolean isBannerAdShown() {
        for(AdsWrapper adsWrapper : adsWrappers.values()) {
            List<AdsBase> list = adsWrapper.getBannerAds().getList();
            for(AdsBase ads : list) {
                if(ads.isShown()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showNativeAd(String key, int index) {
        Log.d("AccountInfo", "showNativeAd key index");
        AdsWrapper adsWrapper = adsWrappers.get(key);
        if(adsWrapper != null) {

            Log.d("AccountInfo", "showNativeAd adsWrapper != null");
            showAds(adsWrapper.getNativeAds().getList(), index);
            Log.d("AccountInfo", "getNativeAds1111");
        }
    }
    private void hideNativeAd() {
        for(AdsWrapper adsWrapper : adsWrappers.values()) {
            List<AdsBase> list = adsWrapper.getNativeAds().getList();
            for(AdsBase ads : list) {
                ads.hideAds();
            }
        }
    }

    public boolean isNativeAdReady(String key, int index) {
        AdsWrapper adsWrapper = adsWrappers.get(key);
        if(adsWrapper != null) {
            return isReady(adsWrapper.getNativeAds().getList(), index);
        }
        return false;
    }

    public boolean isInterstitialAdReady(String key, int index) {
        AdsWrapper adsWrapper = adsWrappers.get(key);
        if(adsWrapper != null) {
            return isReady(adsWrapper.getInterstitialAds().getList(), index);
        }
        return false;
    }

    private void showInterstitialAd(String key, int index) {
        AdsWrapper adsWrapper = adsWrappers.get(key);
        if(adsWrapper != null) {
            showAds(adsWrapper.getInterstitialAds().getList(), index);
        }
    }

    public boolean isRewardedVideoAdReady(String key, int index) {
        AdsWrapper adsWrapper = adsWrappers.get(key);
        if(adsWrapper != null) {
            return isReady(adsWrapper.getRewardedVideoAds().getList(), index);
        }
        return false;
    }
    private void showRewardedVideoAd(String key, int index) {
        AdsWrapper adsWrapper = adsWrappers.get(key);
        if(adsWrapper != null) {
            showAds(adsWrapper.getRewardedVideoAds().getList(), index);
        }
    }

    /**
     * Not routed through a message, so it runs on the calling thread. It picks one group's splash
     * list at random, in proportion to its weight, and shows only the first ad of that list.
     * Groups with no splash ads or a weight of 0 or less are skipped, and if none are left nothing
     * is shown.
     */
    public void showSplashAd() {
        ROFLUtils.debugLog("showSplashAd is called...");

        List<Ads> adsList = new ArrayList<>();
        int totalWeight = 0;
        for(String key : adsWrappers.keySet()) {
            AdsWrapper adsWrapper = adsWrappers.get(key);
            if(adsWrapper != null) {
                Ads splashAds = adsWrapper.getSplashAds();
                if(splashAds.getList() != null && splashAds.getList().size() > 0 && splashAds.getWeight() > 0) {
                    totalWeight += splashAds.getWeight();
                    adsList.add(splashAds);
                }
            }
        }

        double randWeight = Math.random() * totalWeight;
        ROFLUtils.debugLog("total weight is " + totalWeight + ", random weight is " + randWeight);

        // weighted pick: walk the cumulative weights until the random value falls inside one
        for(int i = 0; i < adsList.size(); ++i) {
            Ads splashAds = adsList.get(i);
            // Weights 3 and 1 give a total of 4; a draw of 3.5 is above 3, drops to 0.5, and 0.5 ≤
            // 1 picks the second list.
            if(randWeight <= splashAds.getWeight()) {
                splashAds.getList().get(0).showAds();
                return;
            }
            randWeight -= splashAds.getWeight();
        }
    }

    /**
     * An index at or past the end falls back to 0 instead of wrapping: with 3 ads, index 5 checks
     * the first. A null or empty list is never ready.
     */
    private boolean isReady(List<AdsBase> adsList, int index) {
        if(adsList != null && !adsList.isEmpty()) {
            if (index >= adsList.size())
                index = 0;
            Log.d("AccountInfo", "isReady111111111");
            return adsList.get(index).isReady();
        }
        return false;
    }

    /**
     * Same index rule as isReady: an index at or above the size shows the first ad.
     */
    private void showAds(List<AdsBase> adsList, int index) {
        if(adsList != null && !adsList.isEmpty()) {
            if(index >= adsList.size()) {
                index = 0;
            }
            Log.d("AccountInfo", "showAds111111111");
            adsList.get(index).showAds();
        }else {
            Log.d("AccountInfo", "list == null || list.isEmpty()");
        }
    }

    private void hideAds(List<AdsBase> adsList,int index) {
        if(adsList != null && !adsList.isEmpty()) {
            if(index >= adsList.size()) {
                index = 0;
            }
            Log.d("AccountInfo", "hideAds");
            adsList.get(index).hideAds();
        }
    }
    /**
     * Posts a message carrying a group key and a text body, e.g. INIT with the JSON config;
     * handleMessage runs it later on this handler's thread.
     */
    public void sendStringMessage(int msgType,String place,String body) {
        Log.d("AccountInfo", "sendStringMessage");
        Bundle data = new Bundle();
        data.putString(ADS_MESSAGE_KEY, place);
        data.putString(STRING_MESSAGE_KEY, body);
        Message msg = new Message();
        msg.what = msgType;
        msg.setData(data);
        sendMessage(msg);
    }
    /**
     * Posts a request for group place and ad index; handleMessage reads both back from the bundle.
     */
    public void sendIntMessage(int msgType,String place,int index) {
        Log.d("AccountInfo", "sendIntMessage");
        Bundle data = new Bundle();
        data.putString(ADS_MESSAGE_KEY, place);
        data.putInt(INT_MESSAGE_KEY, index);
        Message msg = new Message();
        msg.what = msgType;
        msg.setData(data);
        sendMessage(msg);
    }

    /**
     * One list of ad instances of a single class, one per id, plus a weight that only showSplashAd
     * uses.
     */
    class Ads {
        private final List<AdsBase> list = new ArrayList<>();
        private int weight;
        /**
         * A null id array or class name gives an empty list, and so does a class name that cannot
         * be found. Each instance gets the helper's current activity and listener, so setActivity
         * must run before building. Other reflection or cast failures reach the caller.
         */
        public Ads(JSONArray adsIds, String appId, String className) throws Exception {
            if(adsIds != null && className != null) {
                for (int j = 0; j < adsIds.length(); ++j) {
                    try {
                        Class adClass = Class.forName(className);
                        if(adClass != null){
                            AdsBase ads = (AdsBase) adClass.newInstance();
                            ads.initAds(mActivity.get(),mListener,appId,adsIds.getString(j));
                            list.add(ads);
                        }
                    } catch (ClassNotFoundException e){
                    }
                }
            }
        }
        public List<AdsBase> getList() {
            return this.list;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getWeight() {
            return this.weight;
        }

        public void destroy() {
            for(AdsBase ads : list) {
                ads.destroyAds();
            }
            list.clear();
        }
    }

    /**
     * One config group: all five ad kinds for one key, sharing one app id.
     */
    class AdsWrapper {
        private final String key;
        private final Ads bannerAds;
        private final Ads interstitialAds;
        private final Ads rewardedVideoAds;
        private final Ads nativeAds;
        private final Ads splashAds;

        /**
         * Each of the five section objects must be present, because optJSONObject returns null for
         * a missing one and the call on it throws. The class for each kind comes from meta-data;
         * e.g. key main reads beltetec.ads-banner.main.
         */
        public AdsWrapper(ApplicationInfo appInfo, JSONObject data) throws Exception {
            key = data.optString("key");
            String appid = data.optString("appid");
            JSONObject adsBannerRoot = data.optJSONObject("bannerAds");
            bannerAds = new Ads(adsBannerRoot.optJSONArray("adsIds"), appid, appInfo.metaData.getString(AdsHelper.ROFL_ADS_BANNER + "." + key));
            
            JSONObject adsInterRoot = data.optJSONObject("interstitialAds");
            interstitialAds = new Ads(adsInterRoot.optJSONArray("adsIds"), appid, appInfo.metaData.getString(AdsHelper.ROFL_ADS_INTERSTITIAL + "." + key));
            
            JSONObject adsRewardedRoot = data.optJSONObject("rewardedVideoAds");
            rewardedVideoAds = new Ads(adsRewardedRoot.optJSONArray("adsIds"), appid, appInfo.metaData.getString(AdsHelper.ROFL_ADS_REWARDEDVIDEO + "." + key));

            JSONObject nativeRoot = data.optJSONObject("nativeAds");
            nativeAds = new Ads(nativeRoot.optJSONArray("adsIds"), appid, appInfo.metaData.getString(AdsHelper.ROFL_ADS_NATIVE + "." + key));

            JSONObject splashRoot = data.optJSONObject("splashAds");
            splashAds = new Ads(splashRoot.optJSONArray("adsIds"), appid, appInfo.metaData.getString(AdsHelper.ROFL_ADS_SPLASH + "." + key));
            // Only the splash list gets a weight; a missing weight reads as 0 and keeps this group
            // out of showSplashAd.
            splashAds.setWeight(splashRoot.optInt("weight"));
        }

        public String getKey() {
            return key;
        }

        public Ads getBannerAds() {
            return bannerAds;
        }

        public Ads getInterstitialAds() {
            return interstitialAds;
        }

        public Ads getRewardedVideoAds() {
            return rewardedVideoAds;
        }

        public Ads getNativeAds() {
            return nativeAds;
        }

        public Ads getSplashAds() {
            return splashAds;
        }

        public void destroy() {
            bannerAds.destroy();
            interstitialAds.destroy();
            rewardedVideoAds.destroy();
            nativeAds.destroy();
        }
    }
}
