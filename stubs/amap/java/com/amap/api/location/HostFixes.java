// Stand-in plumbing (not an SDK class): takes fixes from Android's LocationManager (GPS and network
// providers) and hands them, as AMapLocation, to one listener on the main Looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

final class HostFixes implements LocationListener {
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AMapLocationListener listener;
    private boolean started;
    private boolean once;

    HostFixes(Context context, AMapLocationListener listener) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    /** Listens to the providers; the newest fix they already know is delivered first. */
    void start(boolean gps, boolean once) {
        if (started || listener == null) {
            return;
        }
        started = true;
        this.once = once;
        Location known = null;
        for (String provider : gps ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[] {LocationManager.NETWORK_PROVIDER}) {
            manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (known == null || last.getTime() > known.getTime())) {
                known = last;
            }
        }
        if (known != null) {
            Location fix = known;
            main.post(() -> onLocationChanged(fix));
        }
    }

    void stop() {
        if (started) {
            started = false;
            manager.removeUpdates(this);
            main.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onLocationChanged(Location fix) {
        if (!started) {
            return;
        }
        if (once) {
            stop();
        }
        listener.onLocationChanged(new AMapLocation(fix));
    }

    /** Both providers off (location turned off): as AMap does, a failed fix (error 12, no position). */
    @Override
    public void onProviderDisabled(String provider) {
        if (started && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            AMapLocation failed = new AMapLocation(new Location(provider));
            failed.setErrorCode(12);
            if (once) {
                stop();
            }
            listener.onLocationChanged(failed);
        }
    }
}
