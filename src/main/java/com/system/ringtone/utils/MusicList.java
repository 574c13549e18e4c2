package com.system.ringtone.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.system.ringtone.ui.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 AppConfig 的 AUDIO_URI / SQL_WHERE / SQL_LIMIT 查询媒体库中的音频
 */
public class MusicList {

	private static final String[] PROJECTION = { MediaStore.Audio.Media.DISPLAY_NAME,
			MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA };

	/**
	 * 总是返回一个列表; 没有媒体库(游标为空)时列表为空
	 */
	public static List<Music> getMusicData(Context context) {
		List<Music> list = new ArrayList<Music>();
		Cursor cursor = context.getContentResolver().query(AppConfig.AUDIO_URI, PROJECTION,
				AppConfig.SQL_WHERE, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER + AppConfig.SQL_LIMIT);
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				list.add(new Music(cursor.getString(0), cursor.getLong(1), cursor.getString(2)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
