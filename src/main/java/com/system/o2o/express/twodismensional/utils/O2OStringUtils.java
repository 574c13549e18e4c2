/*
 * Static helpers that split key/value text at the first separator, test for Chinese characters or
 * blank strings, and start the gallery picker.
 */
package com.system.o2o.express.twodismensional.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class O2OStringUtils {

	/**
	 * Matches one character in U+4E00..U+9FA5, so find() is true if any such character appears.
	 */
	private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

	/**
	 * 第一个分隔符之前的部分（键），没有分隔符时返回 ""
	 */
	public static String stringTitleCut(String s, String sep) {
		// Example: ("TEL:123", ":") gives "TEL". A null string throws NullPointerException.
		int index = s.indexOf(sep);
		if (index < 0) {
			return "";
		}
		return s.substring(0, index);
	}

	/**
	 * 第一个分隔符之后的部分（值），没有分隔符时返回整段
	 */
	public static String stringTailCut(String s, String sep) {
		// Example: ("TEL:123", ":") gives "123". The cut skips the whole separator, so
		// multi-character separators work too.
		int index = s.indexOf(sep);
		if (index < 0) {
			return s;
		}
		return s.substring(index + sep.length());
	}

	public static boolean isContainsChinese(String s) {
		return s != null && CHINESE.matcher(s).find();
	}

	public static boolean isNull(String s) {
		// A string of only whitespace also counts as null.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 打开图库选一张图片，结果回到 activity 的 onActivityResult(requestCode)
	 */
	public static void showPictures(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}
}
