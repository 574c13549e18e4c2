/*
 * Reports whether the launcher's version name ends with the suffix in PHONE_MODEL_NOAIN; a null
 * version name yields false.
 */
package com.braveto.statistic;

import com.system.launcher.LauncherApplication;

/**
 * 手机型号判断，依据版本名后缀
 *
 */
public class PhoneModel {

	public static final String PHONE_MODEL_NOAIN = "60";
	public static Boolean isPhoneModel(String phoneModel){
		String model_ver = LauncherApplication.getApp().mVerName;
		if(null != model_ver) {
			return model_ver.endsWith(PHONE_MODEL_NOAIN);
		}else {
			return false;
		}
	}
}
