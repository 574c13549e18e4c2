/*
 * Stand-in for the AMap location SDK class com.amap.api.location.AMapLocation (not served by any
 * package registry). A position from Android's LocationManager plus the city looked up through
 * Android's Geocoder, and an error code (0 = success).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private String mCity;
	private final AMapLocException mException;

	public AMapLocation(Location location, String city, int errorCode) {
		super(location);
		mCity = city;
		mException = new AMapLocException(errorCode);
	}

	public String getCity() {
		return mCity;
	}

	public AMapLocException getAMapException() {
		return mException;
	}
}
