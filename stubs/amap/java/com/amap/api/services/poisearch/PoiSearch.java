// Stand-in for AMap's place search (Gaode's servers): keyword and type codes within the bound and city,
// nearest first, from the places data; the answer is posted to the main Looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public static class Query {
        private final String keyword;
        private final String types;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private String extensions;
        private LatLonPoint location;

        /** types: type codes joined by "|"; a code ending in 00 or 0000 covers its whole class. */
        public Query(String keyword, String types, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.types = types;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * The extensions value is stored but never read in this stub, so it does not change any
         * result, unlike AMap, where it chooses whether extended place details come back.
         */
        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        // The whole search runs here on the calling thread and only the callback is posted, unlike
        // AMap, which searches off the calling thread before calling back.
        PoiResult result = new PoiResult(search());
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    private ArrayList<PoiItem> search() {
        LatLonPoint centre = bound != null ? bound.center : query.location;
        List<Places.Place> hits = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            if (p.name.contains(query.keyword) && isType(p.type) && Places.inCity(p, query.city)
                    && (bound == null || Places.distance(p, centre.getLatitude(), centre.getLongitude()) <= bound.radius)) {
                hits.add(p);
            }
        }
        if (centre != null && (bound == null || bound.distanceSort)) {
            Places.sortByDistance(hits, centre);
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; i < Math.min(hits.size(), (query.pageNum + 1) * query.pageSize); i++) {
            page.add(hits.get(i).toPoiItem());
        }
        return page;
    }

    private boolean isType(String type) {
        if (query.types == null || query.types.isEmpty()) {
            return true;
        }
        for (String code : query.types.split("\\|")) {
            if (code.equals(type) || code.endsWith("0000") && type.startsWith(code.substring(0, 2))
                    || code.endsWith("00") && type.startsWith(code.substring(0, 4))) {
                return true;
            }
        }
        return false;
    }
}
