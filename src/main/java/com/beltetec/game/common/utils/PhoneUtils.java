/*
 * Reads identifiers from the platform: the SDK level straight from Build, the subscriber and
 * device ids from TelephonyManager, and the MAC address from WifiManager. Each catch covers any
 * exception, including a SecurityException when the phone-state permission is missing or a null
 * service.
 */
package com.beltetec.game.common.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

// each getter answers null where the platform refuses it
public class PhoneUtils {
    /**
     * The context parameter is not read.
     */
    public static int getSDKVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }

    public static String getIMSI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMac(Context context) {
        try {
            // Uses the application context to obtain WifiManager, not the context passed in.
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
