/*
 * MlySDK reports init outcomes here: onSuccess gets status "201" and the openTime value, and
 * onFail gets another status or an exception's text.
 */
package com.beltetec.game.common.listener;

public interface MSDKCallback {
    void onSuccess(String status_code, int openTime);

    void onFail(String status_code);
}
