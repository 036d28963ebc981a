/*
 * Hooks for application start and end and for activity creation; ROFL_ENTRY names a manifest
 * meta-data entry.
 */
package com.beltetec.game.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public interface IEntry {
    public static final String ROFL_ENTRY = "beltetec.entry";
    void onApplicationCreate(Context context, boolean isFirstCreate) throws PackageManager.NameNotFoundException;
    void onApplicationTerminate(Context context);
    void onActivityCreate(Activity activity, boolean isFirstCreate);
}
