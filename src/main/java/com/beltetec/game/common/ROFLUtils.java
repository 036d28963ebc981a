/*
 * Logging helpers under one tag: debugLog writes only while DEBUG is true, and setDebug changes
 * that at run time; errorLog always writes, with an ***ERROR*** prefix.
 */
package com.beltetec.game.common;

import android.util.Log;

import java.util.Locale;

public class ROFLUtils {
    private static final String TAG = "ROFL_LOG";
    public static boolean DEBUG = true;
    public static void setDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    public static void debugLog(String format) {
        if(DEBUG) {
            Log.d(TAG, format);
        }
    }

    public static void errorLog(String errorMsg) {
        Log.e(TAG, String.format(Locale.CHINA, "***ERROR*** %s", errorMsg));
    }
}
