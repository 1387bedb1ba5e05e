// Stand-in for AMap's particle (weather) overlay options: a renderer's settings, taken and not drawn.
package com.amap.api.maps.model.particle;

import com.amap.api.maps.model.BitmapDescriptor;

/**
 * Every setter ignores its argument and returns this; AMap keeps these values to drive the
 * particle animation.
 */
public final class ParticleOverlayOptions {
    public ParticleOverlayOptions setLoop(boolean loop) {
        return this;
    }

    public ParticleOverlayOptions setMaxParticles(int maxParticles) {
        return this;
    }

    public ParticleOverlayOptions setDuration(long duration) {
        return this;
    }

    public ParticleOverlayOptions setParticleEmissionModule(ParticleEmissionModule emission) {
        return this;
    }

    public ParticleOverlayOptions setParticleShapeModule(SinglePointParticleShape shape) {
        return this;
    }

    public ParticleOverlayOptions setParticleLifeTime(long lifeTime) {
        return this;
    }

    public ParticleOverlayOptions setParticleStartSpeed(RandomVelocityBetweenTwoConstants startSpeed) {
        return this;
    }

    public ParticleOverlayOptions setStartParticleSize(int width, int height) {
        return this;
    }

    public ParticleOverlayOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
