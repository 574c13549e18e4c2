/*
 * Builds the item lists that O2OContextMenuDialog shows for a phone number, a web address and a
 * mail address. Each call returns a new list, so callers may change it freely.
 */
package com.system.o2o.express.twodismensional.utils;

import com.dalnovex.launcher.R;
import com.system.o2o.express.twodismensional.view.O2OContextMenuDialog;

import java.util.ArrayList;

public class O2OListUtils {
    
	/**
	 * These ids travel as ContextMenuItem.menuid, so listeners tell the chosen action apart by
	 * these values; the resource ids only supply labels.
	 */
	public static final int ITEMID_PHONE_CALL = 0;
	public static final int ITEMID_SMS_SEND   = 1;
	public static final int ITEMID_URL_CALL   = 2;
	public static final int ITEMID_MAIL_SEND  = 3;
	
	
	/**
	 * Phone results get two entries, call first and send SMS second, in display order.
	 */
	public static final ArrayList<O2OContextMenuDialog.ContextMenuItem> getphoneList(){
		ArrayList<O2OContextMenuDialog.ContextMenuItem> list = new ArrayList<O2OContextMenuDialog.ContextMenuItem>();
		list.add(new O2OContextMenuDialog.ContextMenuItem(ITEMID_PHONE_CALL, R.string.phone_call));
		list.add(new O2OContextMenuDialog.ContextMenuItem(ITEMID_SMS_SEND, R.string.sms_send));
		return list;
	}
	
	
	public static final ArrayList<O2OContextMenuDialog.ContextMenuItem> getUrlList(){
		ArrayList<O2OContextMenuDialog.ContextMenuItem> list = new ArrayList<O2OContextMenuDialog.ContextMenuItem>();
		list.add(new O2OContextMenuDialog.ContextMenuItem(ITEMID_URL_CALL, R.string.url_called));
		return list;
	}
	
	
	public static final ArrayList<O2OContextMenuDialog.ContextMenuItem> getmailList(){
		ArrayList<O2OContextMenuDialog.ContextMenuItem> list = new ArrayList<O2OContextMenuDialog.ContextMenuItem>();
		list.add(new O2OContextMenuDialog.ContextMenuItem(ITEMID_MAIL_SEND, R.string.mail_sended));
		return list;
	}

}
