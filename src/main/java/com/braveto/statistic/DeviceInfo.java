/*
 * Builds the udi string once from the IMEI, model, OS release and screen size, and keeps it in a
 * static field that later getDeviceInfo calls return. Before setDeviceInfo runs, each call builds
 * a shorter string with empty imei and res values.
 */
package com.braveto.statistic;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息：组成请求包中的udi字段。<br>
 * 格式为 "imei=...&model=...&os=...&res=宽x高"，带openId时末尾追加 "&openId=..."。
 * 应用启动时由setDeviceInfo初始化；未初始化时只含机型与系统版本。任何情况下都不返回null。
 */
public class DeviceInfo {

	private static String mDeviceInfo = null;

	public static void setDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mDeviceInfo = "imei=" + getImei(context) + "&model=" + Build.MODEL + "&os=" + Build.VERSION.RELEASE + "&res="
				+ dm.widthPixels + "x" + dm.heightPixels;
	}

	public static String getDeviceInfo() {
		if (mDeviceInfo == null) {
			return "imei=&model=" + Build.MODEL + "&os=" + Build.VERSION.RELEASE + "&res=";
		}
		return mDeviceInfo;
	}

	public static String getDeviceInfo(String openId) {
		// A null openId gives an empty value, so getDeviceInfo(null) ends in "&openId=".
		return getDeviceInfo() + "&openId=" + (openId == null ? "" : openId);
	}

	/**
	 * IMEI，没有权限或取不到时用ANDROID_ID代替
	 */
	private static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception from the telephony lookup, including a missing service, leaves imei
			// null, so ANDROID_ID is tried next.
			imei = tm.getDeviceId();
		} catch (Exception e) {
			// 没有READ_PHONE_STATE权限
		}
		if (imei == null) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}
}
