/*
 * Shared static settings for the ringtone screens, kept as mutable globals, so any value written
 * by one screen is seen by every later reader in the process.
 */
package com.system.ringtone.ui;

import android.net.Uri;
import android.provider.MediaStore;
import android.widget.FrameLayout;

/**
 * 配置文件
 * 
 */
public class AppConfig {
	public static final double VEWSION = 1.00;// 版本号
	/**
	 * Holds 0 or one of the three mode constants below; MainActivity sets it from the launch
	 * intent or from the chosen checkbox.
	 */
	public static int APP_MODEL = 0;// APP模式:默认是0

	public static final int APP_RINGTONE = 1;// RINGTONE
	public static final int APP_NOTIFICATION = 2;// NOTIFICATION
	public static final int APP_ALARM = 3;// ALARM

	/**
	 * False only when the launch intent carried a nonzero RingToneModel extra.
	 */
	public static Boolean AppFromDesk = true;

	public static int PLAYING_POS = -1;// 正在播放的Postion
	public static int PLAYING_LISTVIEW = 1;// 正在播放的ListView:本地 or 远程
	public static Boolean ISPLAYING = false;// 是否正在播放
	public static Uri AUDIO_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;

	public static FrameLayout playFrameLayout;

	/**
	 * Each forms a MediaStore selection of the shape column=1 that matches audio rows flagged for
	 * that use.
	 */
	public static final String IS_RINGTONE = MediaStore.Audio.Media.IS_RINGTONE + "=1";
	public static final String IS_NOTIFICATION = MediaStore.Audio.Media.IS_NOTIFICATION + "=1";
	public static final String IS_ALARM = MediaStore.Audio.Media.IS_ALARM + "=1";

	public static String SQL_WHERE = "";
	public static String SQL_LIMIT = "";
}
