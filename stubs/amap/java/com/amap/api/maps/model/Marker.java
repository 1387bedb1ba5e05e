// Stand-in for AMap's marker: a plain object on its map's list; its info window is the map's adapter view.
package com.amap.api.maps.model;

import java.util.List;
import java.util.function.BiConsumer;

public final class Marker {
    private final List<Marker> map;
    private final BiConsumer<Marker, Boolean> infoWindow;
    private volatile LatLng position;
    private final BitmapDescriptor icon;
    private String title;
    private String snippet;
    private Object object;
    private boolean infoWindowEnable = true;
    private float zIndex;
    private float rotateAngle;

    /** Made by AMap.addMarker; infoWindow shows (true) or hides (false) this marker's window. */
    public Marker(MarkerOptions options, List<Marker> map, BiConsumer<Marker, Boolean> infoWindow) {
        this.map = map;
        this.infoWindow = infoWindow;
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void showInfoWindow() {
        if (infoWindowEnable && map.contains(this)) {
            infoWindow.accept(this, true);
        }
    }

    public void hideInfoWindow() {
        infoWindow.accept(this, false);
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable) {
            hideInfoWindow();
        }
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /** Degrees, clockwise, the marker is turned by (the app turns its location marker to the device heading). */
    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        hideInfoWindow();
        map.remove(this);
    }
}
