// Stand-in for AMap's legacy location manager (a device): its fixes are the host's, from Android's
// LocationManager; the network provider, plus GPS when enabled.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final Context context;
    private final Map<AMapLocationListener, HostFixes> requests = new HashMap<>();
    private boolean gpsEnable;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    /** Time and distance are left to the host's provider; the newest known fix is delivered first. */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        HostFixes fixes = new HostFixes(context, listener);
        requests.put(listener, fixes);
        fixes.start(gpsEnable || LocationManager.GPS_PROVIDER.equals(provider), false);
    }

    public void removeUpdates(AMapLocationListener listener) {
        HostFixes fixes = requests.remove(listener);
        if (fixes != null) {
            fixes.stop();
        }
    }

    public void destory() {
        for (HostFixes fixes : requests.values()) {
            fixes.stop();
        }
        requests.clear();
    }
}
