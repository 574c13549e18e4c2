/*
 * Stand-in for the AMap location SDK entry point com.amap.api.location.LocationManagerProxy (not
 * served by any package registry). It hands the request on to Android's LocationManager, looks up
 * the city of each fix with Android's Geocoder and passes an AMapLocation to the listener.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {

	private final Context mContext;
	private final LocationManager mLocationManager;
	private final Map<AMapLocationListener, LocationListener> mListeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/**
	 * Asks Android's LocationManager for updates of the given provider; each fix reaches the
	 * listener as an AMapLocation.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		if (mLocationManager == null || listener == null) {
			return;
		}
		removeUpdates(listener);
		LocationListener bridge = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(toAMapLocation(location));
			}

			@Override
			public void onStatusChanged(String p, int status, Bundle extras) {
				listener.onStatusChanged(p, status, extras);
			}

			@Override
			public void onProviderEnabled(String p) {
				listener.onProviderEnabled(p);
			}

			@Override
			public void onProviderDisabled(String p) {
				listener.onProviderDisabled(p);
			}
		};
		mListeners.put(listener, bridge);
		try {
			mLocationManager.requestLocationUpdates(provider, minTime, minDistance, bridge,
					Looper.getMainLooper());
		} catch (SecurityException | IllegalArgumentException e) {
			mListeners.remove(listener);
		}
	}

	AMapLocation toAMapLocation(Location location) {
		Address address = null;
		try {
			List<Address> addresses = new Geocoder(mContext, Locale.CHINA).getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				address = addresses.get(0);
			}
		} catch (Exception e) {
			address = null;
		}
		return new AMapLocation(location, address);
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener bridge = mListeners.remove(listener);
		if (bridge != null && mLocationManager != null) {
			mLocationManager.removeUpdates(bridge);
		}
	}

	public void destroy() {
		for (LocationListener bridge : mListeners.values()) {
			mLocationManager.removeUpdates(bridge);
		}
		mListeners.clear();
	}
}
