/*
 * Listener with six event methods: success and failure with a code string, close, reward, banner
 * close, and click with an integer type.
 */
package com.beltetec.game.common.listener;

public interface MlyADCallback {
    void onSuccess(String code);

    void onFail(String code);

    void onClose();

    void onreward();

    void onBannerclose();

    void onClick(int type);
}
