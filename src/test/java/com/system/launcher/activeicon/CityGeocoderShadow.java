package com.system.launcher.activeicon;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/** The phone's geocoder in these tests: every position lies in the city a test sets. */
@Implements(Geocoder.class)
public class CityGeocoderShadow {
    static List<Address> sAddresses = Collections.emptyList();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return sAddresses;
    }
}
