/*
 * Stores the trimmed sub-content of a phone code as the number, which both getTel and toString
 * return.
 */
package com.system.o2o.express.twodismensional.type;

/**
 * 标识是个电话号码，如 "TEL:13800138000"
 */
public class O2OTelType extends O2OBaseType {

	private String tel = "";

	public O2OTelType(String content) {
		super(content);
		// 号码是第一个 ":" 之后的部分，没有 ":" 时整段都是号码
		tel = getSubContent().trim();
	}

	public String getTel() {
		return tel;
	}

	@Override
	public String toString() {
		return tel;
	}
}
