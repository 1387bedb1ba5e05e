// Stand-in for AMap's smooth-move marker: a marker on the map that a move takes to the end of its points at once.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final Marker marker;
    private BitmapDescriptor descriptor;
    private volatile LatLng position = new LatLng(0, 0);
    private float rotate;
    private List<LatLng> points = new ArrayList<>();
    private int totalDuration;

    public SmoothMoveMarker(AMap map) {
        marker = map.addMarker(new MarkerOptions().position(position));
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        marker.setPosition(position);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    /** Seconds the move would take on screen. */
    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    /** Nothing is animated here: the marker is at once where the move ends. */
    public void startSmoothMove() {
        if (!points.isEmpty()) {
            setPosition(points.get(points.size() - 1));
        }
    }

    public void stopMove() {
    }
}
