/*
 * Checks whether the TelephonyManager device ID exactly matches any USER_IMEI entry, returning
 * true at the first match and false otherwise.
 */
package com.system.launcher.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ImeiTester{
	
	public static String[] USER_IMEI = {};
	
	public static boolean isTestUser(Context context){
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = manager.getDeviceId();
		
		for (int i = 0; i < USER_IMEI.length; i++) {
			if(imei.equals(USER_IMEI[i])){
				return true;
			}
		}
		return false;
	}
}
