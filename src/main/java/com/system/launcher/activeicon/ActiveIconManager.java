/*
 * Keeps one lazily created shared instance holding a string-keyed map of views plus two boolean
 * flags that both start true. Callers register views with addActiveIcon and later check a key with
 * isActiveIcon, while the flags are only stored and returned here for other code to read.
 */
package com.system.launcher.activeicon;

import android.view.View;

import java.util.HashMap;

public class ActiveIconManager {
	private static ActiveIconManager mInstance;
	private HashMap<String, View> activeIconMaps = new HashMap<String, View>();
	private boolean move = true;
	private boolean calenderMove = true;

	public static ActiveIconManager getInstance() {
		if (mInstance == null) {
			mInstance = new ActiveIconManager();
		}
		return mInstance;
	}

	/**
	 * Returns the live map, not a copy, so changes made by the caller show up in isActiveIcon.
	 */
	public HashMap<String, View> getActiveIconMaps() {
		return activeIconMaps;
	}
	
	public boolean isMove() {
		return move;
	}

	public void setMove(boolean clockMove) {
		this.move = clockMove;
	}

	public boolean isCalenderMove() {
		return calenderMove;
	}

	public void setCalenderMove(boolean calenderMove) {
		this.calenderMove = calenderMove;
	}

	public void setActiveIconMaps(HashMap<String, View> activeIconMaps) {
		this.activeIconMaps = activeIconMaps;
	}

	public void addActiveIcon(String packageNameAndClassName, View view) {
		activeIconMaps.put(packageNameAndClassName, view);
	}

	public boolean isActiveIcon(String packageNameAndClassName) {
		return activeIconMaps.containsKey(packageNameAndClassName);
	}
	

}
