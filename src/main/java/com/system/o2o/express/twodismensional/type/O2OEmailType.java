/*
 * Splits scanned e-mail content into an address and an optional body when it is built, and exposes
 * both through getters, setters and toString.
 */
package com.system.o2o.express.twodismensional.type;

import android.util.Log;

import com.system.o2o.express.twodismensional.utils.O2OStringUtils;

/**
 * 标识是个电子邮箱
 */
public class O2OEmailType  extends O2OBaseType{
	
	private String email = "";
	private String emailCotent = "";
	
	public O2OEmailType(String content) {
		super(content);
		getInformation(content);
	}
	
	private void getInformation(String content) {
		if(content.contains(O2OBaseType.SPLIT_SUB_FLAG)) {
			String subContent = content.substring(content.indexOf(O2OBaseType.SPLIT_SUB_FLAG) + 1, content.length());
			Log.i(O2OBaseType.TAG, "subContent = " + subContent);
			// 地址在第一个 ":" 之前，其后是内容；没有 ":" 时整段都是地址
			email = subContent.contains(O2OBaseType.SPLIT_SUB_FLAG) ? O2OStringUtils.stringTitleCut(subContent, O2OBaseType.SPLIT_SUB_FLAG) : subContent;
			emailCotent = subContent.contains(O2OBaseType.SPLIT_SUB_FLAG) ? O2OStringUtils.stringTailCut(subContent, O2OBaseType.SPLIT_SUB_FLAG) : "";
		}else {
			email = content;
		}
	}
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmailCotent() {
		return emailCotent;
	}

	public void setEmailCotent(String emailCotent) {
		this.emailCotent = emailCotent;
	}

	@Override
	public String toString() {
		// Address and body are joined by one space, leaving a trailing space when the body is
		// empty.
		return (new StringBuilder()).append(email).append(" ").append(emailCotent).toString();
	}

}
