/*
 * Unity host activity that wires ads, optional analytics, the vivo account SDK and MlySDK into the
 * game. onCreate reads manifest meta-data for a permission list, a splash length and an analytics
 * class, requests the permissions and shows the splash. The permission result then calls initAds,
 * which registers the account callback, schedules a login and initializes MlySDK. The ad methods
 * forward each request to AdsHelper as a message and report each show to MlyAd with a place code.
 * The analytics methods reach mAnalytics only when one is configured. A lifecycle callback counts
 * started activities and shows a splash ad whenever that count rises to one.
 */
package com.beltetec.game.entry;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.beltetec.game.common.AdsHelper;
import com.beltetec.game.common.IAnalytics;
import com.beltetec.game.common.ROFLUtils;
import com.beltetec.game.common.adinit.MlyAd;
import com.beltetec.game.common.listener.MSDKCallback;
import com.beltetec.game.common.listener.MlyADCallback;
import com.beltetec.game.common.sdkinit.MlySDK;
import com.beltetec.game.common.utils.Config;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

public class ROFLPlayerActivity extends UnityPlayerActivity implements AdsHelper.AdsHelperListener {
/*
 * ROFLPlayerActivity is an UnityPlayerActivity extension for custom procession.
 */

	private static final String ROFL_DEBUG = "beltetec.debug";
	/**
	 * Meta-data value holding permission names separated by '|'.
	 */
	protected static final String ROFL_REQUEST_PERMISSION = "beltetec.request-permission";
	/**
	 * Meta-data int read by showSlash; if positive, it is raised to at least 5000 and becomes
	 * ROFLSlash's display duration.
	 */
	protected static final String ROFL_SLASH_LENGTH = "beltetec.slash-length";

	protected static final int REQUEST_PERMISSIONS_CODE = 100;

	protected IAnalytics mAnalytics;
	protected AdsHelper  mAdsHelper;
	protected Handler    mROFLSlash;
	protected String[]   mRequestPermissions;
	/**
	 * Raised on each activity start and lowered on each stop across the whole app, so a value of 1
	 * right after a raise means the app has just entered the foreground.
	 */
	private  int         activeActivityCount = 0;
	protected String jsonAds = "";
	/**
	 * Any message delivered here runs requestPermissions again.
	 */
	protected Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			requestPermissions();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// mActivity is static and must be set before reportAdShow, initAds and onKeyDown use
			// it.
			mActivity = this;
			mAdsHelper = new AdsHelper();
			mAdsHelper.setActivity(this, this);
			Log.d(TAG, "permissions are:1");
			// A missing metaData bundle throws on the next line. The catch below then skips the
			// splash, analytics and lifecycle registration.
			ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			String permissions = appInfo.metaData.getString(ROFL_REQUEST_PERMISSION);
			Log.d(TAG, "permissions are:" + permissions);
			ROFLUtils.debugLog("permissions are " + permissions);
			if (permissions != null) {
				mRequestPermissions = permissions.split("\\|");
			}
			// initAds runs only from onRequestPermissionsResult, so this request is what starts
			// account login and SDK initialization.
			requestPermissions();
			showSlash(appInfo);
			String analyticsClass = appInfo.metaData.getString(IAnalytics.ROFL_ANALYTICS_CLASS);
			if (analyticsClass != null) {
				// A bad class name throws here and is caught below, which also skips the
				// application hookup.
				mAnalytics = (IAnalytics) Class.forName(analyticsClass).newInstance();
			}

			ROFLApplication app = ROFLApplication.getInstance();
			Log.d(LIFECYCLE_TAG, "application" + activeActivityCount);
			if (app != null) {
				app.onActivityCreate(this, savedInstanceState == null);
				app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
					public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
						Log.d(LIFECYCLE_TAG, "onActivityCreated111----" + activeActivityCount);
					}

					public void onActivityStarted(Activity activity) {
						activeActivityCount++;
						Log.d(LIFECYCLE_TAG, "onActivityStarted2222----" + activeActivityCount);
						ROFLUtils.debugLog("onActivityStarted..." + activeActivityCount);
						// the app has come to the foreground
						if (activeActivityCount == 1) {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									if(mAdsHelper!=null) {
										mAdsHelper.showSplashAd();
										// Place codes passed to reportAdShow are 5 for splash, 3
										// banner, 1 interstitial, 2 rewarded video and 4 native.
										reportAdShow(5);
									}
								}
							}, 50);
						}
					}

					public void onActivityResumed(Activity activity) {
						Log.d(LIFECYCLE_TAG, "onActivityResumed333----" + activeActivityCount);
					}

					public void onActivityPaused(Activity activity) {
						Log.d(LIFECYCLE_TAG, "onActivityPaused444----" + activeActivityCount);
					}

					public void onActivityStopped(Activity activity) {
						activeActivityCount--;
						Log.d(LIFECYCLE_TAG, "onActivityStopped555----" + activeActivityCount);
						ROFLUtils.debugLog("onActivityStopped..." + activeActivityCount);
					}

					public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
						Log.d(LIFECYCLE_TAG, "onActivitySaveInstanceState666----" + activeActivityCount);
					}

					public void onActivityDestroyed(Activity activity) {
						Log.d(LIFECYCLE_TAG, "onActivityDestroyed777---" + activeActivityCount);
					}
				});
			}

		}catch (Exception e)
		{
			Log.d(TAG,"permission1111:"+e.getMessage().toString());
		}
	}
	/**
	 * Posts to the calling thread's looper, so the caller needs a looper thread. MlyAd.init then
	 * runs after the current message finishes. Only success is logged; the other callbacks ignore
	 * their outcome.
	 */
	private static void reportAdShow(final int place)
	{
		Handler handler = new Handler(Looper.myLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				MlyAd.init(mActivity, place, 2, new MlyADCallback() {
					@Override
					public void onSuccess(String success) {
						Log.d("11111111111111","展示广告成功");
					}

					@Override
					public void onClose() {

					}

					@Override
					public void onClick(int type) {

					}

					@Override
					public void onreward() {

					}

					@Override
					public void onFail(String msg) {

					}

					@Override
					public void onBannerclose() {

					}
				});
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAdsHelper != null) {
			// Teardown is delivered to AdsHelper as a message, not as a direct call.
			mAdsHelper.sendIntMessage(AdsHelper.DESTROY, "", 0);
		}
	}

	/**
	 * A value of 3000 becomes 5000. A value of 0 or a missing key leaves mROFLSlash null, so
	 * removeSlash then does nothing.
	 */
	protected void showSlash(ApplicationInfo appInfo) {
		int slashLength = appInfo.metaData.getInt(ROFL_SLASH_LENGTH);
		ROFLUtils.debugLog("slashLength is " + slashLength);
		if (slashLength > 0) {
			if (slashLength < 5000) {
				slashLength = 5000;
			}
			mROFLSlash = new ROFLSlash(ROFLPlayerActivity.this, slashLength);
		}
	}

	public void requestPermissions() {
		if (mRequestPermissions == null) {
			mRequestPermissions = new String[0];
		}
		// A null list is replaced with an empty array first, so this call always gets a non-null
		// array.
		ActivityCompat.requestPermissions(ROFLPlayerActivity.this, mRequestPermissions, REQUEST_PERMISSIONS_CODE);

	}

	protected static final String TAG="AccountInfo";
	protected static final String LIFECYCLE_TAG="AccountInfo11";

	private static Activity mActivity;
	/**
	 * Empty until a vivo login succeeds; the delayed login in initAds checks it to avoid logging
	 * in twice.
	 */
	private static String mUid = "";

	public static void reportRoleInfo(VivoRoleInfo roleinfo) {
		VivoUnionSDK.reportRoleInfo(roleinfo);
	}

	/**
	 * On login, stores the openId as mUid and reports role info built from fixed literal strings.
	 */
	private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {
		@Override
		public void onVivoAccountLogin(String userName, String openId,
									   String authToken) {
			Log.d(TAG, "uid：" + openId);
			mUid=openId;
			VivoRoleInfo roleinfo=new VivoRoleInfo("角色ID","角色等级","角色名称","区服ID","区服名称");
			reportRoleInfo(roleinfo);
			Log.d(TAG, "登录成功");
		}

		@Override
		public void onVivoAccountLogout(int arg0) {
			Log.d(TAG, "登出");
		}

		@Override
		public void onVivoAccountLoginCancel() {
			Log.d(TAG, "登录取消");
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Ignores the request code and the grant results, so any permission outcome starts
		// initialization.
		initAds();
	}

	/**
	 * The account callback and the login, delayed 1000 ms, run only when mAdsHelper exists. The
	 * login is skipped if a callback has set mUid by then. MlySDK.init runs either way, and on
	 * success stores the reported time as a string in Config.time.
	 */
	private void initAds() {
		if (mAdsHelper != null)
		{
			VivoUnionSDK.registerAccountCallback(this, mAccountCallback);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (TextUtils.isEmpty(mUid)) {
						VivoUnionSDK.login(mActivity);
					}
				}
			}, 1000);
		}

		MlySDK.init(mActivity, "", false, new MSDKCallback() {
			@Override
			public void onSuccess(String success, int time) {
				Config.time = String.valueOf(time);
				Log.d(TAG, "初始化成功11");
			}

			@Override
			public void onFail(String error) {
				Log.d(TAG, "初始化失败" + error.toString());
			}
		});
	}

	public void initGameServices() {
	}

	/**
	 * Matches by substring, so "com.foo" also counts a package named "com.foo.bar" as installed.
	 */
	public boolean isPackageInstalled(String packageName) {
		PackageManager pm = ROFLPlayerActivity.this.getPackageManager();
		List<PackageInfo> packageList = pm.getInstalledPackages(0);
		if ( packageList != null ) {
			for (int i = 0; i < packageList.size(); i++) {
				if (packageList.get(i).packageName.indexOf(packageName) != -1) {
					return true;
				}
			}
		}
        return false;
	}

	/**
	 * Ends the splash early through the same message its own timer sends. Repeat calls find the
	 * views already gone and have no effect.
	 */
	public void removeSlash() {
		ROFLUtils.debugLog("removeSlash is called... ");
		if ( mROFLSlash != null ) {
			mROFLSlash.sendEmptyMessage(0);
		}
	}

	/**
	 * Keeps the JSON in jsonAds and relies on mAdsHelper having been created in onCreate.
	 */
	public void initAds(String jsonSettings) {
		ROFLUtils.debugLog("initAds is called... " + jsonSettings);
		jsonAds = jsonSettings;
		mAdsHelper.sendStringMessage(AdsHelper.INIT, "", jsonAds);
	}

	public void refresh(String jsonSettings) {
		ROFLUtils.debugLog("refresh is called... " + jsonSettings);
		this.jsonAds=jsonSettings;
		mAdsHelper.sendStringMessage(AdsHelper.REFRESH, "", jsonSettings);
	}

	public void showBannerAd(String name, int index){
		ROFLUtils.debugLog("showBannerAd is called... " + name + ", " + index);
		if(mAdsHelper!=null) {
			reportAdShow(3);
			mAdsHelper.sendIntMessage(AdsHelper.SHOW_BANNER, name, index);
		}
	}

	public boolean isBannerAdShown() {
		if (mAdsHelper != null) {
			return mAdsHelper.isBannerAdShown();
		}
		return false;
	}

	/**
	 * Returns false for every index, unlike the overload above.
	 */
	public boolean isBannerAdShown(int index) {
		return false;
	}

	public void hideBannerAd() {
		if ( mAdsHelper != null ) {
			mAdsHelper.sendIntMessage(AdsHelper.HIDE_BANNER, "", 0);
		}
	}

	/**
	 * Returns false without logging when there is no helper.
	 */
	public boolean isInterstitialAdReady(String name, int index) {
		boolean isValid = false;
		if (mAdsHelper != null) {
			isValid = mAdsHelper.isInterstitialAdReady(name, index);
			ROFLUtils.debugLog("isInterstitialAdReady is called... " + name + ", " + index + "," + isValid);
		}
		return isValid;
	}
	public void showInterstitialAd(String name, int index) {
		ROFLUtils.debugLog("showInterstitialAd is called... " + name + ", " + index);
		if(mAdsHelper!=null) {
			reportAdShow(1);
			mAdsHelper.sendIntMessage(AdsHelper.SHOW_INTERSTITIAL, name, index);
		}
	}

	public boolean isRewardedVideoAdReady(String name, int index) {
		ROFLUtils.debugLog("isRewardedVideoAdReady is called... " + name + ", " + index);
		if ( mAdsHelper != null ) {
			return mAdsHelper.isRewardedVideoAdReady(name, index);
		}
		return false;
	}
	public void showRewardedVideoAd(String name, int index) {
		ROFLUtils.debugLog("showRewardedVideoAd is called... " + name + ", " + index);
		if(mAdsHelper!=null) {
			reportAdShow(2);
			mAdsHelper.sendIntMessage(AdsHelper.SHOW_REWARDEDVIDEO, name, index);
		}
	}

	public boolean isNativeAdReady(String name, int index) {
		boolean isValid = false;
		if (mAdsHelper != null) {
			isValid = mAdsHelper.isNativeAdReady(name, index);
			ROFLUtils.debugLog("isNativeAdReady is called... " + name + ", " + index + "," + isValid);
		}
		return isValid;
	}

	public void showNativeAd(String name, int index) {
		ROFLUtils.debugLog("showNativeAd is called... " + name + ", " + index);
		if(mAdsHelper!=null) {
			reportAdShow(4);
			mAdsHelper.sendIntMessage(AdsHelper.SHOW_NATIVE, name, index);
		}
	}

	public void hideNativeAd(String name, int index) {
		if ( mAdsHelper != null ) {
			mAdsHelper.sendIntMessage(AdsHelper.HIDE_NATIVE, name, index);
		}
	}

	public void shareToWechat(String message, int timeoutInSeconds) {
	}

	/**
	 * Back shows the vivo exit dialog on the UI thread and returns false. Confirming finishes the
	 * activity and ends the process. Every other key goes to the Unity player.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{

					VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
						@Override
						public void onExitCancel() {
							Log.d(TAG, "quxiao");
						}

						@Override
						public void onExitConfirm() {
							Log.d(TAG, "退出1");
							mActivity.finish();
							System.exit(0);
						}
					});
				}
			});
			return false;
		}
		return mUnityPlayer.injectEvent(event);
	}
	/**
	 * Null when no analytics class was configured in the meta-data.
	 */
	public String getPlayerId() {
		if (mAnalytics != null) return mAnalytics.getPlayerId();
		return null;
	}

	public void missionBegin(String missionId) {
		if ( mAnalytics != null ) {
			mAnalytics.onMissionBegin(missionId);
		}
	}

	public void missionComplete(String missionId) {
		if ( mAnalytics != null ) {
			mAnalytics.onMissionComplete(missionId);
		}
	}

	public void missionFail(String missionId, String cause) {
		if ( mAnalytics != null ) {
			mAnalytics.onMissionFail(missionId, cause);
		}
	}

	public void customEvent(String eventId, String label) {
		if ( mAnalytics != null ) {
			mAnalytics.onCustomEvent(eventId, label);
		}
	}

	/**
	 * Passes the ad name to the Unity object "AdsManager" through its OnAdsDismissed method.
	 */
	@Override
	public void onAdsDismissed(String name) {
		UnityPlayer.UnitySendMessage("AdsManager", "OnAdsDismissed", name);
	}

}
