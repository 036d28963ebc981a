/*
 * Returns the device maker the platform reports in Build.MANUFACTURER.
 */
package com.beltetec.game.common.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
