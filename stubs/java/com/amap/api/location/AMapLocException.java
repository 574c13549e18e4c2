/*
 * Stand-in for the AMap location SDK error holder returned by AMapLocation.getAMapException()
 * (not served by any package registry). 0 = located, 1 = no city known for the position.
 */
package com.amap.api.location;

public class AMapLocException {

	public static final int ERROR_CODE_NONE = 0;
	public static final int ERROR_CODE_UNKNOWN_CITY = 1;

	private final int mErrorCode;

	public AMapLocException(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
