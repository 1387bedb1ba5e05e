// Stand-in for AMap's marker/particle image: only its size is kept (nothing is drawn).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int width;
    private final int height;

    BitmapDescriptor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
