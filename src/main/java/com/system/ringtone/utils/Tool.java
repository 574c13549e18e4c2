/*
 * Static helpers for the ringtone screens: formatting milliseconds and clock time, trimming file
 * names, warning on a muted music stream, and applying a sound file as ringtone, notification or
 * alarm. setMyRingtone and getMessageString both branch on the AppConfig.APP_MODEL values 1, 2 and
 * 3, so callers set that value before applying a sound.
 */
package com.system.ringtone.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalnovex.launcher.R;
import com.system.launcher.logic.ToastManager;
import com.system.ringtone.ui.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tool {
	/**
	 * Formats milliseconds as mm:ss; values under one second are raised to 1000, so the result is
	 * never 00:00. Hours are dropped: 125000 gives 02:05, and 3725000 (62 min 5 s) also gives
	 * 02:05.
	 */
	public static String toTime(int time) {   
	    if (time < 1000) {
	        time = 1000;
	    }
	    time /= 1000;   
	    int minute = time / 60;   
	    int hour = minute/60;   
	    int second = time % 60;   
	    minute %= 60;   
	    return String.format("%02d:%02d", minute, second);
	}
	
	
	//当前时间
	public static String getDataTime(){
		// Current local time in 24-hour hours and minutes, such as 09:30.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
		return df.format(new Date());// new Date()为获取当前系统时间
	}

	//去掉三位文件后缀
	public static String removeSuffix(String str){
		// Strips a suffix only when the fourth character from the end is a dot: song.mp3 becomes
		// song, while a.flac stays unchanged. Names of four characters or fewer are returned as
		// they are.
		if(str.length()> 4){
			if( str.substring(str.length()-4,str.length()-3).equals(".")){
				return str.substring(0, str.lastIndexOf("."));
	     	}
		}
	    return str;
	}
	
	/**
	 * Names longer than 23 characters are cut to 20 characters plus three dots, so the result
	 * never exceeds 23 characters.
	 */
	public static String getSubName(String str){
		if(str.length()> 23){
			return str.substring(0, 20)+"...";
		}else{
			return str;
		}
	}
	
	/**
	 * Shows a silent-mode toast only when the music stream volume is 0; it returns nothing.
	 */
	public static void isVolume(Context context){
		AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 
		mAudioManager .getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
        int sCurrent= mAudioManager .getStreamVolume(AudioManager.STREAM_MUSIC); 
        if(sCurrent==0){
        	ToastManager mToastManager=ToastManager.getInstance();
        	mToastManager.show(context, R.string.ringtone_silent_mode);
        }
	}
	

    
	/** 
     * 设置 Ringtone
     * 
     * @param con 上下文
     *            
     * @param url 文件绝对路径
     */  
    public static void setMyRingtone(Context con,String url) {  
        // Finds the MediaStore audio rows whose DATA column equals the file's absolute path and
        // keeps the last matching _ID. A file not yet in MediaStore leaves uriPath null, and
        // nothing is set.
        File file2 = new File(url);  
        Uri oldRingtoneFileUri = MediaStore.Audio.Media.getContentUriForPath(file2.getAbsolutePath());  
        Cursor cursor = null;  
        cursor = con.getContentResolver().query(oldRingtoneFileUri, null,  
                MediaStore.MediaColumns.DATA + "=?",  
                new String[] { file2.getAbsolutePath() }, null);  
        String uriPath = null;  
        if (cursor.moveToFirst()) {  
            do {  
                uriPath = cursor.getString(cursor  
                        .getColumnIndex(MediaStore.MediaColumns._ID));  
            } while (cursor.moveToNext());  
        }  
        cursor.close();  
        if (uriPath == null) {
            return;
        }
        // The row URI is the collection URI plus /<_ID>. APP_MODEL 1, 2 or 3 picks ringtone,
        // notification or alarm; any other value sets nothing and shows no toast.
        Uri newRingtoneFileUri = Uri  
                .parse(oldRingtoneFileUri + "/" + uriPath);  
        switch(AppConfig.APP_MODEL){
        case 1:
        	 RingtoneManager.setActualDefaultRingtoneUri(con,  
                     RingtoneManager.TYPE_RINGTONE, newRingtoneFileUri);  
        	 String msg1=con.getResources().getString(R.string.toast_set_ring_finish);
        	 ToastManager mToastManager=ToastManager.getInstance();
        	 mToastManager.show(con, msg1);
        	
        	 break;
        	 
        case 2:
        	 RingtoneManager.setActualDefaultRingtoneUri(con,  
                     RingtoneManager.TYPE_NOTIFICATION, newRingtoneFileUri); 
        	 String msg2=con.getResources().getString(R.string.toast_set_ring_finish);
        	 ToastManager.getInstance().show(con, msg2);
        	 break;
        	 
        case 3:
        	 RingtoneManager.setActualDefaultRingtoneUri(con,  
                     RingtoneManager.TYPE_ALARM, newRingtoneFileUri);
        	 String msg3=con.getResources().getString(R.string.toast_set_ring_finish);
        	 ToastManager.getInstance().show(con, msg3);
        	 break;
        }
       
    }  
    
    
    /**
	 * 根据设置模式获取提示信息
	 * @param context
	 * @param which 1 铃声, 2 通知, 3 闹钟
	 * @return String
	 */
	public static String getMessageString(Context context,int which){
		// Returns null for any value of which other than 1, 2 or 3.
		String modeString = null;
		switch(which){
		case 1:
			modeString=context.getString(R.string.app_model_ringtone_message);
			break;
		case 2:
			modeString=context.getString(R.string.app_model_notification_message);
			break;
		case 3:
			modeString=context.getString(R.string.app_model_alarm_message);
			break;
		}
		return modeString;
	}
    
    
}
