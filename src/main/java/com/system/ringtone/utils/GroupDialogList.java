/*
 * Builds the labels for the sound-type list dialog: ringtone and notification always, then alarm
 * unless PhoneModel.isPhoneModel("60") is true, giving two or three entries in that order.
 */
package com.system.ringtone.utils;

import android.content.Context;

import com.braveto.statistic.PhoneModel;
import com.dalnovex.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class GroupDialogList {
	
	public static List<String> getDialogData(Context context){
		  List<String> list = new ArrayList<String>();
		  list.add(context.getResources().getString(R.string.dialog_list_ringtone));
		  list.add(context.getResources().getString(R.string.dialog_list_notification));
		  
		  if(!PhoneModel.isPhoneModel("60")){
			  list.add(context.getResources().getString(R.string.dialog_list_alarm));	  
		  }	  
		  return list;
		}
}
