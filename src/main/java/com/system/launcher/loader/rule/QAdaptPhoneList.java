/*
 * Holds model and manufacturer strings for comparing with the android.os.Build values that its
 * static getters return.
 */
package com.system.launcher.loader.rule;

import android.os.Build;

public class QAdaptPhoneList {
	
	public static String SAMSUNG9100 = "GT-I9100";
	public static String SAMSUNG9300 = "GT-I9300";
	public static String HTCONEX = "HTC One X";
	public static String GALAXYNEXUS = "Galaxy Nexus";
	public static String NEXUSS = "Nexus S";
	
	public static String SAMSUNG = "samsung";
	public static String XIAOMI = "Xiaomi";
	
	public static String getPhoneModel(){
		return android.os.Build.MODEL;
	}
	
	public static String getPhoneManufacture(){
		return android.os.Build.MANUFACTURER;
	}
	
	/**
	 * Returns Build.PRODUCT, the product name, rather than a version number.
	 */
	public static String getPhoneOS(){
		return android.os.Build.PRODUCT;
	}
}
