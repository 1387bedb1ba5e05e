// Stand-in for AMap's particle overlay: a plain object on its map's list until destroyed.
package com.amap.api.maps.model.particle;

import java.util.List;

public final class ParticleOverlay {
    private final ParticleOverlayOptions options;
    private final List<ParticleOverlay> map;
    private boolean visible = true;

    /** Made by AMap.addParticleOverlay. */
    public ParticleOverlay(ParticleOverlayOptions options, List<ParticleOverlay> map) {
        this.options = options;
        this.map = map;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void destroy() {
        map.remove(this);
    }
}
