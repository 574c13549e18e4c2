/*
 * Stand-in for the AMap location SDK class com.amap.api.location.AMapLocation (not served by any
 * package registry). A position from Android's LocationManager with the address Android's Geocoder
 * found for it, and an error code (0 = located with a city). Missing address parts read as "".
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

	private final Address mAddress;
	private final AMapLocException mException;

	public AMapLocation(Location location, Address address) {
		super(location);
		mAddress = address;
		mException = new AMapLocException(address == null || address.getLocality() == null
				? AMapLocException.ERROR_CODE_UNKNOWN_CITY : AMapLocException.ERROR_CODE_NONE);
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	public String getCountry() {
		return mAddress == null ? "" : orEmpty(mAddress.getCountryName());
	}

	public String getProvince() {
		return mAddress == null ? "" : orEmpty(mAddress.getAdminArea());
	}

	public String getCity() {
		return mAddress == null ? "" : orEmpty(mAddress.getLocality());
	}

	public String getDistrict() {
		return mAddress == null ? "" : orEmpty(mAddress.getSubLocality());
	}

	public String getStreet() {
		return mAddress == null ? "" : orEmpty(mAddress.getThoroughfare());
	}

	public String getPoiName() {
		return mAddress == null ? "" : orEmpty(mAddress.getFeatureName());
	}

	public String getCityCode() {
		return mAddress == null ? "" : orEmpty(mAddress.getPostalCode());
	}

	public String getAddress() {
		return mAddress == null || mAddress.getMaxAddressLineIndex() < 0 ? "" : orEmpty(mAddress.getAddressLine(0));
	}

	public AMapLocException getAMapException() {
		return mException;
	}
}
