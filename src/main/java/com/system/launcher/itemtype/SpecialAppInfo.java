package com.system.launcher.itemtype;

/**
 * a certain application info to perform some specific work
 *
 */
public class SpecialAppInfo extends QApplicationInfo {

	/**
	 * when click on this SPECIAL_TYPE of icon, a folder will be opened.
	 * all the applications on desktop (currentScreen), will be added to or removed from this folder.
	 */
	public static final int TYPE_FOLDER_IMPORTER = 0x1;
	
	public int mSpecialType = TYPE_FOLDER_IMPORTER;
	
	/**
	 * Starts with replaceIcon true, unlike QApplicationInfo, and keeps type TYPE_FOLDER_IMPORTER
	 * unless changed.
	 */
	public SpecialAppInfo() {
		super();
		replaceIcon = true;
	}
}
