/*
 * Holds gesture slop thresholds and a shared notification-bar flag.
 */
package com.system.launcher.util;

public class GestureConfig {
	
	public static final int GESTURE_SLOP = 48;
	public static final int EX_GESTURE_SLOP = GESTURE_SLOP * 3 / 2;
	
	public static boolean mShowNotificationBar = true;
}
