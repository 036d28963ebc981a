/*
 * Reads the app's manifest meta-data at startup, sets the shared debug flag, and creates one
 * IEntry for each class named in a '|'-separated list. Each entry is told about application
 * creation in list order as it is created. onActivityCreate and onTerminate then walk the same
 * list. If the list key is absent, or reading the meta-data fails, entryList stays null and the
 * later forwarding does nothing.
 */
package com.beltetec.game.entry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.beltetec.game.common.IEntry;
import com.beltetec.game.common.ROFLUtils;

import java.util.ArrayList;
import java.util.List;

public class ROFLApplication extends Application {

	private static final String ROFL_DEBUG   = "beltetec.debug";

	/**
	 * Assigned at the start of onCreate and null before that; ROFLPlayerActivity checks for null
	 * before using it.
	 */
	public static ROFLApplication instance = null;
	public static ROFLApplication getInstance() { return instance; }

	/**
	 * Stays null when no entry list is configured or the meta-data read throws, which is why both
	 * forwarding methods return early on null.
	 */
	private List<IEntry> entryList;

	@Override
	public void onCreate() {
        super.onCreate();
        instance = this;
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
	        // getBoolean yields false when the key is absent; a null metaData throws here and
	        // lands in the outer catch.
	        boolean isROFLDebug = appInfo.metaData.getBoolean(ROFL_DEBUG);
	        ROFLUtils.setDebug(isROFLDebug);

	        // entry classes are listed in the meta-data, separated by '|'
	        String classList = appInfo.metaData.getString(IEntry.ROFL_ENTRY);
	        if (classList != null) {
		        entryList = new ArrayList<IEntry>();
				// split takes a regex, so the pipe is escaped; "a.B|c.D" gives two class names.
				String[] array = classList.split("\\|");
				for (int i = 0; i < array.length; i++) {
					try {
						// An unknown class name is skipped silently. Any other failure, such as a
						// constructor error or a failed cast to IEntry, jumps to the outer catch
						// and stops loading the remaining names, keeping the entries added so far.
						Class<?> clazz = Class.forName(array[i]);
				        if ( clazz != null ) {
				        	IEntry entry = (IEntry) clazz.newInstance();
				        	entry.onApplicationCreate(this, isROFLDebug);
				        	entryList.add(entry);
				        }
					} catch (ClassNotFoundException e) {
					}
				}
	        } else {
	        	ROFLUtils.errorLog("appInfo.metaData.getString(ROFL_ENTRY) is null." + IEntry.ROFL_ENTRY);
	        }
		} catch (Exception e) {
			e.printStackTrace();
			ROFLUtils.errorLog("this.getPackageManager().getApplicationInfo error." + e.toString());
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	/**
	 * isFirstCreate is passed through from the activity, which sends true only when it has no
	 * saved state.
	 */
	public void onActivityCreate(Activity activity, boolean isFirstCreate) {
		if (entryList == null)
			return;
		for (int i = 0; i < entryList.size(); ++i)
			entryList.get(i).onActivityCreate(activity, isFirstCreate);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if (entryList == null)
			return;
		for (int i = 0; i < entryList.size(); ++i)
			entryList.get(i).onApplicationTerminate(this);
	}
}
