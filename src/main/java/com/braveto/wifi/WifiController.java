/*
 * Keeps one shared broadcast receiver that forwards every intent it receives to the Wi-Fi icon
 * last handed to it. Intents are dropped while no icon is set.
 */
package com.braveto.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.system.launcher.activeicon.ActiveWifiIcon;

public class WifiController extends BroadcastReceiver {
	private static WifiController mInstance = null;
	private ActiveWifiIcon mActiveWifiIcon = null;

	private WifiController(Context context) {
		
	}

	/**
	 * Creates the instance lazily on the first call; the context argument is not kept.
	 */
	public static WifiController getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new WifiController(context);
		}

		return mInstance;
	}

	public void setWifiIcon(ActiveWifiIcon activeWifiIcon) {
		mActiveWifiIcon = activeWifiIcon;
	}

	public void onReceive(Context context, Intent intent) {
		if (mActiveWifiIcon != null)
			mActiveWifiIcon.handleEvent(intent);
	}
}
