/*
 * Stores launcher flags, version strings and timestamps in the private SharedPreferences file
 * "launcher", and keeps the dock flag in a separate file, "dock_icon_info". Each method gets the
 * application from LauncherApplication.getApp() and opens the file on every call. When that
 * returns null, setters write nothing and getters return their default. Int "first" flags read 0
 * or an absent key as "not done yet", and any other value as done. Every write ends with commit(),
 * so the value is on disk before the setter returns.
 */
package com.system.launcher.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.system.launcher.LauncherApplication;

public class DataPreferance {

	/**
	 * File holding every key below except KEY_DOCK, which is read and written only through
	 * DOCK_PREFERENCES.
	 */
	private static final String PREFERENCES = "launcher";
	private static final String DOCK_PREFERENCES = "dock_icon_info";

	private static final String KEY_LOCALE = "locale";
	private static final String KEY_MCC = "mcc";
	private static final String KEY_MNC = "mnc";
	/**
	 * Int flag read by checkFirstRun: an absent key or 0 means first run, and any other value
	 * means it has happened.
	 */
	private static final String KEY_FIRSTRUM = "first";
	private static final String UPDATE_STATE = "UPDATE_STATE";

	private static final String KEY_FIRST_EDIT = "first_edit";
	private static final String KEY_DOCK = "dock";
	
	/**
	 * Stored as strings, together with KEY_LAUNCHER_VERSION_NAME, by one saveLauncherVersion
	 * commit and read back as a pair by getLauncherVersion.
	 */
	private static final String KEY_LAUNCHER_VERSION_CODE = "key_launcher_version_code";
	private static final String KEY_LAUNCHER_VERSION_NAME = "key_launcher_version_Name";
	private static final String KEY_LAUNCHER_DIALOG_SHOW = "key_launcher_dialog_show";
	private static final String KEY_SECRET_FIRST_CLOSE = "key_secret_first_close";
	private static final String KEY_SECRET_FIRST_DRAG = "key_secret_first_drag";
	private static final String KEY_SCREEN_ANIM_TYPE = "key_screen_anim_type";
	/**
	 * Holds the System.currentTimeMillis() value written by setDistriData and compared by
	 * shouldGetDistriData.
	 */
	private static final String KEY_PULL_DISTRI_APP = "key_pull_app";
	private static final String KEY_ACTINFO_REPORT = "key_actinfo_report";
	private static final String KEY_CLOUD_CMD_REPORT = "key_cloud_cmd_report";
	private static final String KEY_UPDATE_REPORT = "key_update_report";
	private static final String KEY_FIRST_REPORT = "key_first_report";
	private static final String KEY_STARTINFO_REPORT = "key_startinfo_report";

	/**
	 * Returns false without reading any stored locale or network code.
	 */
	public static boolean checkForLocaleChange() {
		return false;
	}

	/**
	 * Any nonzero flag makes checkFirstRun return false from then on; writing 0 makes it report a
	 * first run again.
	 */
	public static void setFisrstRun(int flag) {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefer.edit();
			edit.putInt(KEY_FIRSTRUM, flag);
			// commit() writes synchronously on the calling thread, so a check that follows reads
			// the new value.
			edit.commit();
		}
	}
	
	public static void setFisrstReport(int flag) {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefer.edit();
			edit.putInt(KEY_FIRST_REPORT, flag);
			edit.commit();
		}
	}
	
	/**
	 * True when the key is absent or holds 0, and also when there is no application, because
	 * isFirstReport starts true.
	 */
	public static boolean checkFirstReport() {
		boolean isFirstReport = true;
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			int flag = prefer.getInt(KEY_FIRST_REPORT, 0);
			isFirstReport = flag == 0 ? true : false;
		}
		return isFirstReport;
	}

	/**
	 * Reads KEY_FIRSTRUM: 0 or absent gives true, any other stored int gives false, and no
	 * application gives true.
	 */
	public static boolean checkFirstRun() {
		boolean isFirstRun = true;
		LauncherApplication launcher = LauncherApplication.getApp();
		if (launcher != null) {
			SharedPreferences prefer = launcher.getSharedPreferences(
					PREFERENCES, Activity.MODE_PRIVATE);
			int flag = prefer.getInt(KEY_FIRSTRUM, 0);
			isFirstRun = flag == 0 ? true : false;
		}
		return isFirstRun;
	}
	
	/**
	 * False when UPDATE_STATE was never saved or when there is no application.
	 */
	public static boolean getUpdateState() {
		boolean updateState = false;
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(
					PREFERENCES, Activity.MODE_PRIVATE);
			updateState = prefer.getBoolean(UPDATE_STATE, false);
		}
		return updateState;
	}
	
	public static void saveUpdateState(boolean state) {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(
					PREFERENCES, Activity.MODE_PRIVATE);
			Editor edit = prefer.edit();
			edit.putBoolean(UPDATE_STATE, state);
			edit.commit();
		}
	}
	
	/**
	 * Pairs with checkFirstEdit; a nonzero flag marks the first edit as done.
	 */
	public static void setFisrtEdit(int flag) {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefer.edit();
			edit.putInt(KEY_FIRST_EDIT, flag);
			edit.commit();
		}
	}
	
	/**
	 * Same rule as checkFirstRun, applied to KEY_FIRST_EDIT.
	 */
	public static boolean checkFirstEdit() {
		boolean isFirstRun = true;
		LauncherApplication launcher = LauncherApplication.getApp();
		if (launcher != null) {
			SharedPreferences prefer = launcher.getSharedPreferences(
					PREFERENCES, Activity.MODE_PRIVATE);
			int flag = prefer.getInt(KEY_FIRST_EDIT, 0);
			isFirstRun = flag == 0 ? true : false;
		}
		return isFirstRun;
	}
	
	/**
	 * Reads the dock file rather than "launcher". Returns true until setUpdateDockIconInfo has
	 * stored 1, and true when there is no application.
	 */
	public static boolean isNeedUpdateDockIconInfo() {
		boolean isNeedUpdate = true;
		LauncherApplication launcher = LauncherApplication.getApp();
		if (launcher != null) {
			SharedPreferences prefer = launcher.getSharedPreferences(
					DOCK_PREFERENCES, Activity.MODE_PRIVATE);
			int flag = prefer.getInt(KEY_DOCK, 0);
			isNeedUpdate = flag == 0 ? true : false;
		}
		return isNeedUpdate;
	}
	
	/**
	 * Always stores 1; no method in this class sets the dock flag back to 0.
	 */
	public static void setUpdateDockIconInfo() {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(DOCK_PREFERENCES,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefer.edit();
			edit.putInt(KEY_DOCK, 1);
			edit.commit();
		}
	}
	
	/**
	 * Stores the caller's value as given, so passing true makes isSecretFirstClose report a first
	 * close again.
	 */
	public static void setSecretFirstClose (boolean isFirst) {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefer.edit();
			edit.putBoolean(KEY_SECRET_FIRST_CLOSE, isFirst);
			edit.commit();
		}
	}
	
	/**
	 * Both strings go into one editor and one commit, so they are saved together.
	 */
	public static void saveLauncherVersion(String codeString , String versionString) {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefer.edit();
			edit.putString(KEY_LAUNCHER_VERSION_CODE, codeString);
			edit.putString(KEY_LAUNCHER_VERSION_NAME, versionString);
			edit.commit();
		}
	}
	
	/**
	 * Element 0 is the code and element 1 the name. Absent keys give "", but with no application
	 * both elements stay null from the array initialiser.
	 */
	public static String[] getLauncherVersion() {
		 String[] launchversion = new String[2];
		 LauncherApplication launcher = LauncherApplication.getApp();
		 if (launcher != null) {
		            SharedPreferences prefer = launcher.getSharedPreferences(PREFERENCES,
		                    Activity.MODE_PRIVATE);
		            launchversion[0] = prefer.getString(KEY_LAUNCHER_VERSION_CODE, "");
		            launchversion[1] = prefer.getString(KEY_LAUNCHER_VERSION_NAME, "");
		 }
		 return launchversion;
	}
	
	public static void setDialogShow(boolean isshow) {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefer.edit();
			edit.putBoolean(KEY_LAUNCHER_DIALOG_SHOW, isshow);
			edit.commit();
		}
	}
	
	/**
	 * False by default, so the flag reads as not shown until setDialogShow(true) has been
	 * committed.
	 */
	public static boolean getDialogShow() {
		boolean isdialogShow = false;
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			isdialogShow = prefer.getBoolean(KEY_LAUNCHER_DIALOG_SHOW, false);
		}
		return isdialogShow;
	}
	
	/**
	 * Unlike the int flags, this reads a boolean whose default is true, so an absent key counts as
	 * the first close.
	 */
	public static boolean isSecretFirstClose() {
		boolean isFirstRun = true;
		LauncherApplication launcher = LauncherApplication.getApp();
		if (launcher != null) {
			SharedPreferences prefer = launcher.getSharedPreferences(
					PREFERENCES, Activity.MODE_PRIVATE);
			isFirstRun = prefer.getBoolean(KEY_SECRET_FIRST_CLOSE, true);
		}
		return isFirstRun;
	}
	
	public static void setSecretFirstDrag (boolean isFirst) {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefer.edit();
			edit.putBoolean(KEY_SECRET_FIRST_DRAG, isFirst);
			edit.commit();
		}
	}
	
	/**
	 * Same rule as isSecretFirstClose, for KEY_SECRET_FIRST_DRAG.
	 */
	public static boolean isSecretFirstDrag() {
		boolean isFirstRun = true;
		LauncherApplication launcher = LauncherApplication.getApp();
		if (launcher != null) {
			SharedPreferences prefer = launcher.getSharedPreferences(
					PREFERENCES, Activity.MODE_PRIVATE);
			isFirstRun = prefer.getBoolean(KEY_SECRET_FIRST_DRAG, true);
		}
		return isFirstRun;
	}
	
	public static void setStartInfoReport(boolean hasReport) {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefer.edit();
			edit.putBoolean(KEY_STARTINFO_REPORT, hasReport);
			edit.commit();
		}
	}
	
	/**
	 * False when the key is absent or there is no application.
	 */
	public static boolean hasStartInfoReport() {
		boolean hasStartInfo = false;
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			hasStartInfo = prefer.getBoolean(KEY_STARTINFO_REPORT, false);
		}
		return hasStartInfo;
	}
	
	/**
	 * Stores a caller-supplied long under KEY_ACTINFO_REPORT; getActInfoReport returns it, or 0
	 * when absent.
	 */
	public static void setActInfoReport(long time) {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(PREFERENCES,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefer.edit();
			edit.putLong(KEY_ACTINFO_REPORT, time);
			edit.commit();
		}
	}
	
	public static void setCloudCmdReport(long time) {
		LauncherApplication app = LauncherApplication.getApp();
		if (app != null) {
			SharedPreferences prefer = app.getSharedPreferences(
					PREFERENCES, Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefer.edit();
			edit.putLong(KEY_CLOUD_CMD_REPORT, time);
			edit.commit();
		}
	}
	
	/**
	 * 0 when nothing was stored or there is no application, which callers cannot tell apart from a
	 * stored 0.
	 */
	public static long getCloudCmdReport() {
		long time = 0;
		 LauncherApplication launcher = LauncherApplication.getApp();
		 if(launcher != null){
			 SharedPreferences prefer = launcher.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
			 time = prefer.getLong(KEY_CLOUD_CMD_REPORT, 0);
		 }
		 return time;
	}
	
	public static long getActInfoReport() {
		long time = 0;
		 LauncherApplication launcher = LauncherApplication.getApp();
		 if(launcher != null){
			 SharedPreferences prefer = launcher.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
			 time = prefer.getLong(KEY_ACTINFO_REPORT, 0);
		 }
		 return time;
	}
	
	/**
	 * Returns true when no pull time is stored (0) or more than one day has passed. With time = T,
	 * a check at T + 86,400,001 ms gives true and one at T + 86,400,000 gives false, because the
	 * comparison is strict. A clock set back makes the difference negative, which gives false. No
	 * application gives false.
	 */
	public static boolean shouldGetDistriData(){
		boolean isWillget = false;
		
		LauncherApplication launcher = LauncherApplication.getApp();
		if(launcher != null){
			SharedPreferences prefer = launcher.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
			long time = prefer.getLong(KEY_PULL_DISTRI_APP, 0);
			// 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int before it is compared with
			// the long difference.
			if(time == 0 || (System.currentTimeMillis() - time > 24 * 60 * 60 * 1000)){
				isWillget = true;
			}else {
				isWillget = false;
			}
		}
		return isWillget;
	}
	
	/**
	 * Stamps the current time, so shouldGetDistriData returns false for the next 24 hours.
	 */
	public static void setDistriData(){
		
		LauncherApplication launcher = LauncherApplication.getApp();
		if(launcher != null){
			SharedPreferences prefer = launcher.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
			Editor edit = prefer.edit();
			edit.putLong(KEY_PULL_DISTRI_APP, System.currentTimeMillis());
			edit.commit();
		}
	}
	
	public static void setScreenAnimType(int type){
		
		LauncherApplication launcher = LauncherApplication.getApp();
		if(launcher != null){
			SharedPreferences prefer = launcher.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
			Editor edit = prefer.edit();
			edit.putInt(KEY_SCREEN_ANIM_TYPE, type);
			edit.commit();
		}
	}
	
	/**
	 * Returns 0 when no type was saved or there is no application.
	 */
	public static int getScreenAnimtype(){
		int type = 0 ;
		
		LauncherApplication launcher = LauncherApplication.getApp();
		if(launcher != null){
			SharedPreferences prefer = launcher.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
			type = prefer.getInt(KEY_SCREEN_ANIM_TYPE, 0);
		}
		return type;
	}
}
