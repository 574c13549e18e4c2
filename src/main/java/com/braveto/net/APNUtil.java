/*
 * Answers whether the device has a connected active network, optionally of one given type, by
 * reading ConnectivityManager's active NetworkInfo; a null context or a missing service counts as
 * no network.
 */
package com.braveto.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class APNUtil {

	/**
	 * 是否有可用的网络连接，context为null时视为无网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前是否通过移动数据连接
	 */
	public static boolean isMobileDataEnable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * 当前是否通过WiFi连接
	 */
	public static boolean isWifiDataEnable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	private static boolean isConnected(Context context, int type) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Only the active network is checked, so with WiFi active isMobileDataEnable returns false
		// even if mobile data is also switched on.
		return info != null && info.getType() == type && info.isConnected();
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
