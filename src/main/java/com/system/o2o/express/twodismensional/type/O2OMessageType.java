/*
 * Parses an SMS code into a phone number and a message body by splitting the base type's
 * sub-content once, at SPLIT_SUB_FLAG.
 */
package com.system.o2o.express.twodismensional.type;

/**
 * 标识是个短信，格式 "SMSTO:号码:内容"
 */
public class O2OMessageType extends O2OBaseType {

	private String tel = "";
	private String message = "";

	public O2OMessageType(String content) {
		super(content);
		String subContent = getSubContent();
		// Without a separator the whole text is the number and message stays empty. The body is
		// not trimmed, so its spaces are kept.
		int index = subContent.indexOf(SPLIT_SUB_FLAG);
		// 内容里也可以有 ":"，只在第一个 ":" 处分开号码和内容
		if (index >= 0) {
			tel = subContent.substring(0, index).trim();
			message = subContent.substring(index + 1);
		} else {
			tel = subContent.trim();
		}
	}

	public String getTel() {
		return tel;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return tel + " " + message;
	}
}
