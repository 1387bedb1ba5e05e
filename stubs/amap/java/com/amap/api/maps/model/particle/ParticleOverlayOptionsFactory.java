// Stand-in for AMap's preset particle effects: 1 = rain, 2 = snow, one looping overlay each.
package com.amap.api.maps.model.particle;

import java.util.ArrayList;
import java.util.List;

public final class ParticleOverlayOptionsFactory {
    public static List<ParticleOverlayOptions> defaultOptions(int type) {
        List<ParticleOverlayOptions> list = new ArrayList<>();
        if (type == 1 || type == 2) {
            list.add(new ParticleOverlayOptions());
        }
        return list;
    }
}
