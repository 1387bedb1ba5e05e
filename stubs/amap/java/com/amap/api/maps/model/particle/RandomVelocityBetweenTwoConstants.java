// Stand-in for AMap's particle start speed (a renderer's setting, not drawn).
package com.amap.api.maps.model.particle;

public final class RandomVelocityBetweenTwoConstants {
    public RandomVelocityBetweenTwoConstants(float x1, float y1, float z1, float x2, float y2, float z2) {
    }
}
