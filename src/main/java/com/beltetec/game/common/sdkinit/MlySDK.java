/*
 * Reads an app key from the manifest meta-data, registers the device with a remote server, and
 * then caches two server-side lists that callers query. init stores the activity and saves the
 * key, then calls SDKInit and initOtherSdk. SDKInit posts the key with device fields passed
 * through AESUtils.AES_Encrypt and URL-encoded. On status "201" it saves the returned token and
 * starts PlaceLists and swithLists. Those post the saved token and rebuild listDataBeans and
 * swithListDataBeans, which isShow, isMax and isMix read, so all three return false until the
 * responses arrive.
 */
package com.beltetec.game.common.sdkinit;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.beltetec.game.common.listener.HttpCallbackStringListener;
import com.beltetec.game.common.listener.MSDKCallback;
import com.beltetec.game.common.models.PlaceList;
import com.beltetec.game.common.models.SwithBean;
import com.beltetec.game.common.utils.AESUtils;
import com.beltetec.game.common.utils.Config;
import com.beltetec.game.common.utils.DeviceUtils;
import com.beltetec.game.common.utils.HttpUtils;
import com.beltetec.game.common.utils.LogUtils;
import com.beltetec.game.common.utils.PhoneUtils;
import com.beltetec.game.common.utils.SPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MlySDK {

    private static MlySDK sInstance;
    /**
     * Kept by init for the later PlaceLists and swithLists requests, which send nothing while it
     * is null.
     */
    private static Activity mActivity;

    private MlySDK() {
    }

    private static synchronized MlySDK defaultSDK() {
        if (sInstance == null) {
            sInstance = new MlySDK();
        }
        return sInstance;
    }

    /**
     * channel and isDebug are only forwarded to initOtherSdk; the outcome of the server call
     * arrives later through callback, not through a return value.
     */
    public static void init(final Activity activity, String channel, boolean isDebug, final MSDKCallback callback) {
        mActivity = activity;


        ApplicationInfo applicationInfo = null;
        try {
            // GET_META_DATA is needed for applicationInfo.metaData to be filled; without that flag
            // the bundle is not loaded.
            applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo != null) {
            String mlyKey = applicationInfo.metaData.getString("MLY_KEY");
            Log.d("AccountInfo", "mlyKey:" + mlyKey);
            // Without an MLY_KEY entry, SDKInit and initOtherSdk are both skipped and callback is
            // never invoked; the "appkey is null" log appears only when applicationInfo itself is
            // null.
            if (mlyKey != null) {
                SPUtils.put(activity, "mlyKey", mlyKey);
                SDKInit(activity, mlyKey, callback);
                try {
                    // If the init response is handled after this call, PlaceLists sends the
                    // channel name set here; an exception in it is printed and does not affect the
                    // callback.
                    initOtherSdk(activity, channel, isDebug);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.e("appkey is null ");
        }

    }

    /**
     * Picks one of two request shapes by Android SDK level. Below M (API 23) it sends IMSI and
     * IMEI as well as MAC, version and manufacturer; at M and above it sends only MAC, version and
     * manufacturer. Each raw value goes through AESUtils.AES_Encrypt with the same key and is then
     * URL-encoded as UTF-8 before being posted with the app key.
     */
    private static void SDKInit(final Activity activity, final String mlyKey, final MSDKCallback callback) {
        String mac = null;
        String imei = null;
        String version = null;
        String ua = null;
        String imsi = null;
        // These hold the URL-encoded forms; in the pre-M branch, a value that could not be read
        // stays "" in the request.
        String e = "";
        String m = "";
        String s = "";
        String v = "";
        String u = "";
        if (PhoneUtils.getSDKVersion(activity) < Build.VERSION_CODES.M) {
            imsi = PhoneUtils.getIMSI(activity);
            imei = PhoneUtils.getIMEI(activity);
            mac = PhoneUtils.getMac(activity);
            // The version string is fixed and is encrypted and encoded like the device fields.
            version = "1.4.4";
            ua = DeviceUtils.getManufacturer();
            if (mac != null) {
                mac = AESUtils.AES_Encrypt("YOUR_AES_KEY_16B", mac);
            }
            version = AESUtils.AES_Encrypt("YOUR_AES_KEY_16B", version);
            if (imsi != null) {
                imsi = AESUtils.AES_Encrypt("YOUR_AES_KEY_16B", imsi);
            }
            if (imei != null) {
                imei = AESUtils.AES_Encrypt("YOUR_AES_KEY_16B", imei);
            }
            ua = AESUtils.AES_Encrypt("YOUR_AES_KEY_16B", ua);
            try {
                if (imsi != null || imei != null) {
                    if (imsi != null) {
                        s = URLEncoder.encode(imsi, "UTF-8");
                    }
                    if (imei != null) {
                        e = URLEncoder.encode(imei, "UTF-8");
                    }
                }
                if (mac != null) {
                    m = URLEncoder.encode(mac, "UTF-8");
                }
                v = URLEncoder.encode(version, "UTF-8");
                if (ua != null) {
                    u = URLEncoder.encode(ua, "UTF-8");
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("appkey", mlyKey);
                // s and e are added only when the raw value exists, while mac, v and ua are always
                // added, as "" when missing.
                if (imsi != null) {
                    map.put("s", s);
                }
                if (imei != null) {
                    map.put("e", e);
                }
                map.put("mac", m);
                map.put("v", v);
                map.put("ua", u);
                String url = Config.BASE_URL + "/api/V3/init/player";
                HttpUtils.doPost(activity, url, new HttpCallbackStringListener() {
                    @Override
                    public void onFinish(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String status_code = object.getString("status_code");
                            // Only "201" counts as success; any other status string goes to onFail
                            // unchanged.
                            if (status_code.equals("201")) {
                                // Reading data with getString and re-parsing it accepts both a
                                // nested object and a JSON-encoded string from the server.
                                JSONObject data = new JSONObject(object.getString("data"));
                                String token = data.getString("token");
                                int openTime = data.getInt("openTime");
                                // The token must be saved before PlaceLists and swithLists run,
                                // because both read it back from SPUtils rather than taking it as
                                // an argument.
                                SPUtils.put(activity, "token", token);
                                PlaceLists();
                                swithLists();
                                // In this branch the list requests start before onSuccess; the
                                // M-and-above branch calls onSuccess first.
                                callback.onSuccess(status_code, openTime);
                            } else {
                                callback.onFail(status_code);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body, or a missing token or openTime, reaches the caller
                            // as the exception text through onFail.
                            callback.onFail(e.toString());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onFail(e.toString());

                    }
                }, map);
            } catch (Exception e1) {
                // ignored
            }

        } else {
            // This else branch is the complement of the first test, so this condition always holds
            // here.
            if (PhoneUtils.getSDKVersion(activity) >= Build.VERSION_CODES.M) {
                mac = PhoneUtils.getMac(activity);

                version = "1.4.4";
                ua = DeviceUtils.getManufacturer();
                if (mac != null) {
                    mac = AESUtils.AES_Encrypt("YOUR_AES_KEY_16B", mac);
                }
                version = AESUtils.AES_Encrypt("YOUR_AES_KEY_16B", version);
                ua = AESUtils.AES_Encrypt("YOUR_AES_KEY_16B", ua);
                // mac is sent as null when unavailable
                m = null;
                try {
                    if (mac != null) {
                        m = URLEncoder.encode(mac, "UTF-8");
                    }
                    v = URLEncoder.encode(version, "UTF-8");
                    if (ua != null) {
                        u = URLEncoder.encode(ua, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("appkey", mlyKey);
                    // Here the key is present even when m is null, unlike the pre-M branch, which
                    // sends "".
                    map.put("mac", m);
                    map.put("v", v);
                    map.put("ua", u);
                    String url = Config.BASE_URL + "/api/V3/init/player";
                    HttpUtils.doPost(activity, url, new HttpCallbackStringListener() {
                        @Override
                        public void onFinish(String response) {
                            try {
                                Log.d("AccountInfo", "initresponse:" + response);
                                JSONObject object = new JSONObject(response);
                                String status_code = object.getString("status_code");
                                if (status_code.equals("201")) {
                                    JSONObject data = new JSONObject(object.getString("data"));
                                    String token = data.getString("token");
                                    SPUtils.put(activity, "token", token);
                                    int openTime = data.getInt("openTime");
                                    // onSuccess runs before the list requests start, so isShow,
                                    // isMax and isMix called from it still see the old or empty
                                    // lists.
                                    callback.onSuccess(status_code, openTime);
                                    PlaceLists();
                                    swithLists();
                                } else {
                                    Log.d("AccountInfo", "status_code:" + status_code);
                                    callback.onFail(status_code);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFail(e.toString());
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.d("AccountInfo", "initonError:" + e.toString());
                            callback.onFail(e.toString());

                        }
                    }, map);
                } catch (Exception e1) {
                    // ignored
                }

            }
        }


    }

    /**
     * Same effect as isDebug(boolean): both write the one shared LogUtils.isDebug flag.
     */
    public static void setDebug(boolean isDebug) {
        LogUtils.isDebug = isDebug;
    }

    private static String yhIds = "";

    public static void setYH(String appId) {
        yhIds = appId;
    }

    /**
     * Empty until setGdt is called; getGdt returns whatever value was last set, unchecked.
     */
    private static String gdtAppId = "";

    public static void setGdt(String appId) {
        gdtAppId = appId;
    }

    public static String getGdt() {
        return gdtAppId;
    }

    private static void initOtherSdk(Activity activity, String channel, boolean isDebug) {
        Log.d("AccountInfo", "initOtherSdk:");

        // The channel name is fixed here whatever the channel argument is; PlaceLists sends it as
        // pfCode.
        Config.CHANNEL_NAME = "vivo";


    }


    private static int times = 0;
    private static List<String> list = new ArrayList<>();
    /**
     * Rebuilt by PlaceLists on each response; null before the first one, and empty when the status
     * is not "201".
     */
    private static ArrayList<PlaceList.ListDataBean> listDataBeans;

    /**
     * Looks entries up by their order in the array, not by their place value. For example, with
     * two entries, isShow(1) checks whether the second entry's is_enable is "1" and isShow(2)
     * returns false. A negative position passes the size test and throws from get.
     */
    public static boolean isShow(int position) {
        return listDataBeans != null && listDataBeans.size() > position && listDataBeans.get(position).getIs_enable().equals("1");
    }

    /**
     * Filled by swithLists; isMax and isMix consult only its first entry.
     */
    private static ArrayList<SwithBean.SwithDataBean> swithListDataBeans;

    /**
     * True only when the first entry's max is exactly "1"; false before any response or when the
     * data array was empty.
     */
    public static boolean isMax() {
        return swithListDataBeans != null && !swithListDataBeans.isEmpty() && swithListDataBeans.get(0).getMax().equals("1");
    }

    /**
     * The same test applied to the first entry's min field.
     */
    public static boolean isMix() {
        return swithListDataBeans != null && !swithListDataBeans.isEmpty() && swithListDataBeans.get(0).getMin().equals("1");
    }

    /**
     * Posts the saved token with an empty parameter map. If SDKInit has not stored a token yet,
     * the default "" is sent.
     */
    private static void swithLists() {
        if (mActivity != null) {
            String token = (String) SPUtils.get(mActivity, "token", "");
            try {
                Map<String, Object> map = new HashMap<>();
                String url = Config.BASE_URL + "/api/V3/switch";

                HttpUtils.doPost(mActivity, url, token, new HttpCallbackStringListener() {
                    @Override
                    public void onFinish(String response) {
                        try {
                            // The list is replaced before parsing, so a non-"201" response leaves
                            // it empty rather than keeping older values. A JSON error part way
                            // through keeps only the entries read so far.
                            swithListDataBeans = new ArrayList<>();

                            JSONObject object = new JSONObject(response);
                            String status_code = object.getString("status_code");
                            if (status_code.equals("201")) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    SwithBean.SwithDataBean listDataBean = new SwithBean.SwithDataBean();
                                    // getString turns a numeric JSON value into text, so an
                                    // integer 1 becomes "1" and still passes the isMax and isMix
                                    // comparison.
                                    listDataBean.setMax(jsonObject.getString("max"));
                                    listDataBean.setMin(jsonObject.getString("min"));
                                    swithListDataBeans.add(listDataBean);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }, map);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Requests the place list with the saved token and pfCode set to Config.CHANNEL_NAME; each
     * response replaces listDataBeans.
     */
    private static void PlaceLists() {
        if (mActivity != null) {
            String token = (String) SPUtils.get(mActivity, "token", "");


            try {
                Map<String, Object> map = new HashMap<>();
                // Concatenating with "" turns a null channel name into the text "null" rather than
                // a null map value.
                map.put("pfCode", "" + Config.CHANNEL_NAME);

                String url = Config.BASE_URL + "/api/V3/place/list";
                HttpUtils.doPost(mActivity, url, token, new HttpCallbackStringListener() {
                    @Override
                    public void onFinish(String response) {
                        LogUtils.e("===" + response);


                        try {
                            listDataBeans = new ArrayList<>();

                            JSONObject object = new JSONObject(response);
                            String status_code = object.getString("status_code");
                            if (status_code.equals("201")) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    PlaceList.ListDataBean listDataBean = new PlaceList.ListDataBean();
                                    // The place number is stored, but isShow indexes entries by
                                    // their order in the data array, not by this value.
                                    listDataBean.setPlace(jsonObject.getInt("place"));
                                    listDataBean.setIs_enable(jsonObject.getString("is_enable"));
                                    listDataBeans.add(listDataBean);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }, map);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 是否调试模式
     */
    public static void isDebug(boolean debug) {
        // Shares the LogUtils.isDebug flag with setDebug, so whichever is called last decides it.
        LogUtils.isDebug = debug;
    }

}
