/*
 * Stand-in for the AMap location SDK listener interface (not served by any package registry):
 * an Android LocationListener that also receives the AMapLocation with the city.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
