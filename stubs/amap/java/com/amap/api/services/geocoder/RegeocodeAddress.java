// Stand-in for AMap's address of a point: the parts of the nearest place of the data (all null where the
// data has no place within reach) and the places near the point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.List;

public class RegeocodeAddress {
    private final Places.Place nearest;
    private final List<PoiItem> pois;

    RegeocodeAddress(Places.Place nearest, List<PoiItem> pois) {
        this.nearest = nearest;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return nearest == null ? null : nearest.formatAddress();
    }

    public String getProvince() {
        return nearest == null ? null : nearest.area().province;
    }

    public String getCity() {
        return nearest == null ? null : nearest.area().city;
    }

    public String getDistrict() {
        return nearest == null ? null : nearest.area().district;
    }

    public String getTownship() {
        return nearest == null ? null : nearest.township;
    }

    public String getAdCode() {
        return nearest == null ? null : nearest.adcode;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
