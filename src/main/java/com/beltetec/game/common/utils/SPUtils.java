/*
 * Stores and reads single values in the private preference file mly_data, picking the typed
 * accessor from the value's class.
 */
package com.beltetec.game.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String FILE_NAME = "mly_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Any type other than Integer or Boolean is stored as text, so a Long 5 becomes "5"
            // and null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background, but the in-memory preferences update at once, so
        // a following get already sees the value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // The default's type decides which getter runs; a default that is not a String, Integer or
        // Boolean throws ClassCastException. SharedPreferences also throws when the stored value
        // has a different type than the one requested.
        return sp.getString(key, (String) defaultObject);
    }
}
