// Stand-in for the vivo ads service (ads are not rebuilt here): its log.
package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
