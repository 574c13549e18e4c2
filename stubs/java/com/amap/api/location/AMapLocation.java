/*
 * Stand-in for the AMap location SDK class com.amap.api.location.AMapLocation (not served by any
 * package registry). A position from Android's LocationManager plus the city looked up through
 * Android's Geocoder (with the rest of that address: country, province, district, street, POI, city
 * code), and an error code (0 = success).
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

	private String mCity;
	private Address mAddress;
	private final AMapLocException mException;

	public AMapLocation(Location location, String city, int errorCode) {
		super(location);
		mCity = city;
		mException = new AMapLocException(errorCode);
	}

	public AMapLocation(Location location, Address address, int errorCode) {
		this(location, address != null ? address.getLocality() : null, errorCode);
		mAddress = address;
	}

	public String getCountry() {
		return mAddress != null ? mAddress.getCountryName() : null;
	}

	public String getProvince() {
		return mAddress != null ? mAddress.getAdminArea() : null;
	}

	public String getDistrict() {
		return mAddress != null ? mAddress.getSubLocality() : null;
	}

	public String getStreet() {
		return mAddress != null ? mAddress.getThoroughfare() : null;
	}

	public String getPoiName() {
		return mAddress != null ? mAddress.getFeatureName() : null;
	}

	public String getCityCode() {
		return mAddress != null ? mAddress.getPostalCode() : null;
	}

	public String getAddress() {
		return mAddress != null ? mAddress.getAddressLine(0) : null;
	}

	public String getCity() {
		return mCity;
	}

	public AMapLocException getAMapException() {
		return mException;
	}
}
