// Stand-in for AMap's circle: a plain object on its map's list.
package com.amap.api.maps.model;

public final class Circle {
    private final LatLng center;
    private volatile double radius;
    private volatile int fillColor;

    /** Made by AMap.addCircle. */
    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }
}
