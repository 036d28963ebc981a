/*
 * Contract for sharing a picture file by path to a platform chosen by an int code.
 */
package com.beltetec.game.common;

import android.app.Activity;

public interface IShare {
    public final static String ROFL_SHARE_WECHAT = "";
    public final static String ROFL_SHARE_FACEBOOK = "";
    void setActivity(Activity activity);
    void sharePicture(String path, int platform);
}
