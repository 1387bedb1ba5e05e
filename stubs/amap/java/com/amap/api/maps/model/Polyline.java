// Stand-in for AMap's line: a plain object on its map's list.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private final int color;

    /** Made by AMap.addPolyline. */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        points = options.points;
        color = options.color;
    }

    public void remove() {
        map.remove(this);
    }
}
