/*
 * Builds one polyline and a set of markers on the given AMap from a DrivePath. It keeps every
 * object it adds in two lists, so that removeFromMap can take them off again. The two setters only
 * change flags that addToMap reads, so they must be called before addToMap to change what it
 * draws. Start, end, step and through points are turned into map coordinates with
 * AMapUtil.convertToLatLng.
 */
package com.dalnotor.passenger.Util;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Views.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a drive path on the map: one line from the start through every step's points to the end, a
 * start and an end marker, a marker at each pass-by point and, with node icons on, where each step
 * begins. removeFromMap takes away what addToMap drew.
 */
public class DrivingRouteOverlay {
    private final AMap aMap;
    private final DrivePath path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<LatLonPoint> throughPoints;
    /**
     * Read only inside addToMap, so changing it afterwards leaves step markers already drawn in
     * place until the next removeFromMap and addToMap.
     */
    private boolean nodeIconVisible = true;
    private boolean colorfulLine;
    /**
     * Every marker and polyline that addToMap adds goes into these lists, which are
     * removeFromMap's only handle on the drawn objects.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.path = path;
        this.start = start;
        this.end = end;
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /** Traffic colours; no traffic is known, so such a line shows every stretch as clear (green). */
    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    /**
     * Removes each tracked object and then empties both lists, so a second call does nothing and a
     * later addToMap starts from an empty map.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        markers.clear();
        lines.clear();
    }

    public void addToMap() {
        // Points run from start, through every step's points in order, to end. Steps of 3 and 2
        // points give a line of 1 + 3 + 2 + 1 = 7 points.
        List<LatLng> points = new ArrayList<>();
        points.add(AMapUtil.convertToLatLng(start));
        for (DriveStep step : path.getSteps()) {
            // A step with an empty polyline gets no node marker, which also keeps get(0) from
            // being called on an empty list; its points loop then adds nothing.
            if (nodeIconVisible && !step.getPolyline().isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(step.getPolyline().get(0)))));
            }
            for (LatLonPoint point : step.getPolyline()) {
                points.add(AMapUtil.convertToLatLng(point));
            }
        }
        points.add(AMapUtil.convertToLatLng(end));
        lines.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(18)
                .color(colorfulLine ? Color.GREEN : Color.rgb(0x1e, 0x88, 0xe5))));
        markers.add(aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(start))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(end))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end))));
        // A null list of through points draws no pass-by markers.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point))));
            }
        }
    }
}
