/*
 * Constants shared by the scanned content types: the keywords and markers that getType matches,
 * the integer codes it returns, and the two methods every type provides.
 */
package com.system.o2o.express.twodismensional.type;

public interface O2OTypeObject {
	public static final String FLAG_MESSAGE = "SMSTO";
	public static final String FLAG_MAIL = "SMTP";
	public static final String FLAG_TELEPHONE = "TEL";
	public static final String FLAG_WEBSITE_1 = "http://";
	public static final String FLAG_WEBSITE_2 = "https://";
	public static final String FLAG_NAME_CARD = "MECARD";
	public static final String FLAG_WIFI = "WIFI";
	/**
	 * Compared with the text after the last ":" of multi-line content to detect a vCard.
	 */
	public static final String CARD_SPLITE_ENTER_FLAG = "VCARD";

	
	/**
	 * Seven distinct codes from 1001 to 1007; TYPE_TEXT is the default when nothing else matches.
	 */
	public static final int TYPE_TEXT = 1001;
	public static final int TYPE_WEB_SITE = 1002;
	public static final int TYPE_NAME_CARD = 1003;
	public static final int TYPE_WIFI = 1004;
	public static final int TYPE_TELEPHONE = 1005;
	public static final int TYPE_MESSAGE = 1006;
	public static final int TYPE_MAIL = 1007;
	
	public int getType();
	
	public String getContent();
}
