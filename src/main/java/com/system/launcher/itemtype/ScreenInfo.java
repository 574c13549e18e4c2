/*
 * Workspace screen entry with a thumbnail bitmap, a name and state flags.
 */
package com.system.launcher.itemtype;

import android.graphics.Bitmap;

public class ScreenInfo extends ItemInfo{
	
	public Bitmap bitmap;
	
	public boolean isDefault;
	
	public boolean containsItem;
	
	public String name;
	
	public boolean isCurrentScreen;
	
	public boolean isCreateNew;
	
	/**
	 * Builds the placeholder entry for creating a new screen: screen id 0, an empty name, and only
	 * isCreateNew set.
	 */
	public static ScreenInfo GetCreateScreenInfo() {
		ScreenInfo si = new ScreenInfo();
		
		si.screenId = 0;
		si.name = "";
		si.isDefault = false;
		si.containsItem = false;
		si.isCreateNew = true;
		si.isCurrentScreen = false;
		
		return si;
	}
	
	@Override
	public String toString() {
		return " Screen + " + screenId + "  name = " + name;
	}
}
