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
    private int errorCode;

    public AMapLocation(Location fix) {
        super(fix);
    }

    public String getAddress() {
        return Places.formatAddress(getLatitude(), getLongitude());
    }

    /** 0 for a real fix; a failed one (HostFixes: location turned off) has a code, type 0 and position 0, 0. */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return "";
    }

    public int getLocationType() {
        return errorCode != 0 ? 0 : LocationManager.GPS_PROVIDER.equals(getProvider()) ? TYPE_GPS : TYPE_WIFI;
    }
}
