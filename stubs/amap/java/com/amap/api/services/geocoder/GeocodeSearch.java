// Stand-in for AMap's geocoding (Gaode's servers): the address of a point and the places near it, and the
// adcode of a city, district or place name, from the places data; answers are posted to the main Looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The nearest place gives the address parts; the places within the radius come nearest first. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        Places.Place nearest = Places.nearest(point.getLatitude(), point.getLongitude());
        List<Places.Place> near = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            if (Places.distance(p, point.getLatitude(), point.getLongitude()) <= query.getRadius()) {
                near.add(p);
            }
        }
        Places.sortByDistance(near, point);
        List<PoiItem> pois = new ArrayList<>();
        for (Places.Place p : near) {
            pois.add(p.toPoiItem());
        }
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(nearest, pois));
        main.post(() -> listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    /** A city name gives the city's adcode, a district name the district's, else each place so named. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.getLocationName();
        List<GeocodeAddress> found = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            Places.Area a = p.area();
            String adcode = a.city.startsWith(name) ? Places.cityCode(p.adcode)
                    : a.district.startsWith(name) || p.name.contains(name) ? p.adcode : null;
            if (adcode != null && Places.inCity(p, query.getCity()) && !seen.contains(adcode)) {
                seen.add(adcode);
                found.add(new GeocodeAddress(adcode));
            }
        }
        GeocodeResult result = new GeocodeResult(found);
        main.post(() -> listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }
}
