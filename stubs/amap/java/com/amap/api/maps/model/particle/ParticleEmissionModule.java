// Stand-in for AMap's particle emission setting (a renderer's setting, not drawn).
package com.amap.api.maps.model.particle;

public final class ParticleEmissionModule {
    public ParticleEmissionModule(int rate, int rateTime) {
    }
}
