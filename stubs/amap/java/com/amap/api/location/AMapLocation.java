// Stand-in for AMap's location fix: an Android fix of the host's GPS or network provider; its address
// comes from the search stand-in's places.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

import com.amap.api.services.core.Places;

public class AMapLocation extends Location {
    /** Fix types: satellite, and network (Wi-Fi). */
    private static final int TYPE_GPS = 1;
    private static final int TYPE_WIFI = 5;

    public AMapLocation(Location fix) {
        super(fix);
    }

    public String getAddress() {
        return Places.formatAddress(getLatitude(), getLongitude());
    }

    /** 0: every fix here is a real one. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "";
    }

    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? TYPE_GPS : TYPE_WIFI;
    }
}
