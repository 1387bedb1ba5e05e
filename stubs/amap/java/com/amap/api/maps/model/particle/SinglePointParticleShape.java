// Stand-in for AMap's particle emitter shape (a renderer's setting, not drawn).
package com.amap.api.maps.model.particle;

public final class SinglePointParticleShape {
    public SinglePointParticleShape(float x, float y, float z, boolean isUseRatio) {
    }
}
