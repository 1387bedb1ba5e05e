// Stand-in for AMap's moving-point overlay: puts a given marker at the start of its points, and a move
// takes it to their end at once.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    private final Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private int totalDuration;
    private MoveListener moveListener;

    public interface MoveListener {
    }

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    /** The marker is put at the first point, where a move starts. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        if (!points.isEmpty()) {
            marker.setPosition(points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    /** Nothing is animated here: the marker is at once where the move ends. */
    public void startSmoothMove() {
        if (!points.isEmpty()) {
            marker.setPosition(points.get(points.size() - 1));
        }
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void destroy() {
        points.clear();
        moveListener = null;
    }
}
