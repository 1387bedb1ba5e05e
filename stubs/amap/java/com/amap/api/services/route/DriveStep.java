// Stand-in for AMap's drive step: a straight stretch, its length (m) and time (s) at the fixed speed.
package com.amap.api.services.route;

import android.location.Location;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    /** Metres per second: 36 km/h through town. */
    static final float SPEED = 10;

    private final List<LatLonPoint> polyline;
    private final float distance;

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
        float[] result = new float[1];
        LatLonPoint a = polyline.get(0);
        LatLonPoint b = polyline.get(polyline.size() - 1);
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        distance = result[0];
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return distance / SPEED;
    }
}
