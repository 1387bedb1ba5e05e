// Stand-in for AMap's location listener, serving both the current callers (AMapLocation fixes) and the
// legacy ones (which also override the Android provider callbacks).
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);

    default void onLocationChanged(Location location) {
    }

    default void onProviderDisabled(String provider) {
    }

    default void onProviderEnabled(String provider) {
    }

    default void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
