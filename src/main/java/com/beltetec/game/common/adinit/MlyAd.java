/*
 * Asks the statistics backend for an ad order for one place, and later reports events on that
 * order. init posts the place, type and channel name with the stored token. It parses the answer
 * into a PlaceBean and, for places 4 and 2, keeps the order number and token in static fields so
 * that a later statPublic call can name that order. Both requests go through HttpUtils.doPost, so
 * callbacks come later on the main looper, not during the call.
 */
package com.beltetec.game.common.adinit;

import android.app.Activity;
import android.util.Log;

import com.beltetec.game.common.listener.HttpCallbackStringListener;
import com.beltetec.game.common.listener.MlyADCallback;
import com.beltetec.game.common.models.PlaceBean;
import com.beltetec.game.common.utils.Config;
import com.beltetec.game.common.utils.HttpUtils;
import com.beltetec.game.common.utils.SPUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MlyAd {

    // the order of the last native (place 4) and rewarded video (place 2) ad, for their reports
    public static String nativeOrderSn = "";
    public static String nativeTokens = "";
    public static String rewardVideoOrderSn = "";
    public static String rewardVideoTokens = "";

    // asks the backend for an order for the place (1 interstitial, 2 rewarded video, 3 banner, 4 native, 5 splash)
    public static void init(Activity activity, final int place, int type, final MlyADCallback callback) {
        // When nothing is stored the token is the empty string; HttpUtils still sends it as a
        // header because it is not null.
        final String token = (String) SPUtils.get(activity, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("place", place);
        map.put("type", type);
        map.put("pfCode", "" + Config.CHANNEL_NAME);
        HttpUtils.doPost(activity, Config.BASE_URL + "/api/V3/ad/place", token, new HttpCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                try {
                    PlaceBean placeBean = parsePlace(new JSONObject(response));
                    // The code is read from the JSON body, not from the HTTP status. Only 201
                    // counts as success; a place the backend refuses reaches onFail as "403", and
                    // a missing status_code reaches onFail as "0".
                    if (placeBean.getStatus_code() != 201) {
                        callback.onFail(String.valueOf(placeBean.getStatus_code()));
                        return;
                    }
                    String orderSn = placeBean.getData().getParam().getOrderSn();
                    // A new order for the same place overwrites the previous one. Other places
                    // succeed without storing anything, so reports for them need an order number
                    // from elsewhere.
                    if (place == 4) {
                        nativeOrderSn = orderSn;
                        nativeTokens = token;
                    } else if (place == 2) {
                        rewardVideoOrderSn = orderSn;
                        rewardVideoTokens = token;
                    }
                    callback.onSuccess(String.valueOf(placeBean.getStatus_code()));
                } catch (Exception e) {
                    // Any exception in this block, such as a body that is not JSON, reaches the
                    // caller as onFail with the exception's toString.
                    callback.onFail(e.toString());
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onFail(e.toString());
            }
        }, map);
    }

    /**
     * Uses opt* getters, so missing keys never throw here: status_code becomes 0, strings become
     * "", and data or param stay unset when they are absent or not objects.
     */
    private static PlaceBean parsePlace(JSONObject object) {
        PlaceBean placeBean = new PlaceBean();
        placeBean.setStatus_code(object.optInt("status_code"));
        placeBean.setMessage(object.optString("message"));
        JSONObject data = object.optJSONObject("data");
        if (data != null) {
            PlaceBean.PlaceBeanData placeData = new PlaceBean.PlaceBeanData();
            JSONObject param = data.optJSONObject("param");
            if (param != null) {
                PlaceBean.PlaceBeanData.PlaceBeanParam placeParam = new PlaceBean.PlaceBeanData.PlaceBeanParam();
                placeParam.setOrderSn(param.optString("orderSn"));
                placeParam.setType(param.optString("type"));
                placeData.setParam(placeParam);
            }
            placeBean.setData(placeData);
        }
        return placeBean;
    }

    // reports an ad of that order: status 1 shown, 2 failed, 3 clicked
    public static void statPublic(Activity activity, int status, String orderSn, String tokens, String msg) {
        // Only msg is URL-encoded; orderSn and status are joined into the form body exactly as
        // given.
        Map<String, Object> map = new HashMap<>();
        map.put("orderSn", orderSn);
        map.put("status", status);
        try {
            // For example, "clicked" is sent unchanged and a space becomes "+". If encoding
            // throws, as it does for a null msg, an empty msg is sent instead.
            map.put("msg", URLEncoder.encode(msg, "UTF-8"));
        } catch (Exception e) {
            map.put("msg", "");
        }
        // The answer is only logged, so the caller gets no success or failure signal for a report.
        HttpUtils.doPost(activity, Config.BASE_URL + "/api/V3/ad/stat", tokens, new HttpCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                Log.d("AccountInfo", "statPublic:" + response);
            }

            @Override
            public void onError(Exception e) {
                Log.d("AccountInfo", "statPublic onError:" + e.toString());
            }
        }, map);
    }
}
