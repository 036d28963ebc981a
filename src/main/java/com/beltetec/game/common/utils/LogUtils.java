/*
 * Logs errors under the tag MLY_LOG, only while the static isDebug flag, true by default, is set.
 */
package com.beltetec.game.common.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "MLY_LOG";
    public static boolean isDebug = true;

    public static void e(String msg) {
        if(isDebug) {
            Log.e(TAG, msg);
        }
    }
}
