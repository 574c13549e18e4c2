/*
 * Wraps raw scanned text and classifies it into one of the O2OTypeObject type codes. getType first
 * treats multi-line text as a possible vCard. Otherwise it reads the keyword before the first ":".
 * Failing that, it applies e-mail heuristics, and anything else is plain text. The class is
 * Serializable so instances can travel in intent extras.
 */
package com.system.o2o.express.twodismensional.type;

import android.util.Log;

import com.system.o2o.express.twodismensional.utils.O2OStringUtils;

import java.io.Serializable;

public class O2OBaseType implements O2OTypeObject, Serializable{
	public static final String TAG = "BaseType";
	public static final String SPLIT_FALG_1 = ";";
	public static final String SPLIT_FALG_2 = "\n";
	public static final String SPLIT_SUB_FLAG = ":";
	public static final String MAIL_FLAG_1 = "@";
	public static final String MAIL_FLAG_2 = ".";
	public static final int MAIL_MAX_LENGHT =25;
	private static final long serialVersionUID = 1L;
	private static final int TELEPHONE_LENGHT = 11;
	private String content = null;
	
	public O2OBaseType(String content) {
		this.content = content;
	}
	
	@Override
	public String getContent() {
		return content;
	}
	
	/**
	 * Returns the text after the first ":", for example "TEL:123" gives "123". With no ":" indexOf
	 * returns -1, so the whole content comes back.
	 */
	public String getSubContent() {
		int indexOfSubFlag = content.indexOf(SPLIT_SUB_FLAG);
		String subContent =content.substring(indexOfSubFlag + 1, content.length());
		return subContent;
	}
	
	@Override
	public int getType() {
		int type = TYPE_TEXT;
		// The newline test comes first, so multi-line content never reaches the keyword rules,
		// even when it starts with "MECARD:".
		if(isEnterSpliteQR()) {
			type = getEnterSpliteQRType();
		}else if(content.contains(O2OBaseType.SPLIT_SUB_FLAG)) {
			int subFlagIndex= content.indexOf(O2OBaseType.SPLIT_SUB_FLAG);
			String originTitle = content.substring(0, subFlagIndex);
			String title = originTitle.toUpperCase();
			if(title.equals(O2OTypeObject.FLAG_MAIL)) {
				type = TYPE_MAIL;
			}else if(title.equals(O2OTypeObject.FLAG_MESSAGE)) {
				type = TYPE_MESSAGE;
			}else if(title.equals(O2OTypeObject.FLAG_NAME_CARD)){
				type = TYPE_NAME_CARD;
			}else if(title.equals(O2OTypeObject.FLAG_WIFI)) {
				type = TYPE_WIFI;
			}else {
				// Web addresses land here because the text before their ":" ("http" or "https")
				// matches no keyword; this prefix test is case-sensitive.
				if(content.startsWith(O2OTypeObject.FLAG_WEBSITE_1) || content.startsWith(O2OTypeObject.FLAG_WEBSITE_2)) {
					type = TYPE_WEB_SITE;
				}else if(title.equals(O2OTypeObject.FLAG_TELEPHONE) || content.substring(content.indexOf(O2OBaseType.SPLIT_SUB_FLAG) + 1, content.length()).length() == TELEPHONE_LENGHT) {
					type = TYPE_TELEPHONE;
				}else{
					type = TYPE_TEXT;
				}
			}
		}else if(content.contains(O2OBaseType.MAIL_FLAG_2)){
			// checks whether the content looks like an e-mail address: the suffix is the part from the last "."
			String s = content.substring(content.lastIndexOf(MAIL_FLAG_2), content.length());
			
			Log.i(TAG, "S = " + s + "boolean = " + O2OStringUtils.isContainsChinese(content));
			if(content.contains(O2OBaseType.MAIL_FLAG_1) && O2OEmailSufix.getSufixArray().contains(s.toLowerCase()) && content.lastIndexOf(MAIL_FLAG_2) - content.indexOf(MAIL_FLAG_1) >= 2 && !O2OStringUtils.isContainsChinese(content)) {
				type = TYPE_MAIL;
			}else{
				type = TYPE_TEXT;
			}
		}else{
			type = TYPE_TEXT;
		}
		return type;
	}
	
	private boolean isEnterSpliteQR() {
		return content.contains(SPLIT_FALG_2);
	}
	
	/**
	 * The text after the last ":" must be exactly "VCARD", case-sensitive, as in a final line
	 * "END:VCARD". Any other multi-line content is plain text.
	 */
	private int getEnterSpliteQRType() {
		int type = TYPE_TEXT;
		String endFlag = content.substring(content.lastIndexOf(":") + 1, content.length());
		Log.i(TAG, "endFlag = " + endFlag);
		if(endFlag.equals(CARD_SPLITE_ENTER_FLAG)) {
			type = TYPE_NAME_CARD;
		}
		return type;
	}
}
