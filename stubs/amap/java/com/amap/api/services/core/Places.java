// Stand-in data (not an SDK class): the places, areas and live weather the search stand-in answers from,
// read once from amap/places.json on the classpath (stubs/amap/resources).
package com.amap.api.services.core;

import android.location.Location;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.poisearch.SubPoiItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Places {
    /** Beyond this distance from every place, a point has no address. */
    private static final float REACH = 20000;

    public static class Area {
        public String adcode, province, city, district, weather;
    }

    public static class Sub {
        public String name, sub;
        public double lat, lng;
    }

    public static class Place {
        public String id, name, address, adcode, township, type;
        public double lat, lng;
        public List<Sub> subs = new ArrayList<>();

        public Area area() {
            return Places.area(adcode);
        }

        public LatLonPoint point() {
            return new LatLonPoint(lat, lng);
        }

        /** "河北省唐山市路北区": province, city and district, as search answers name them. */
        public String region() {
            return area().province + area().city + area().district;
        }

        public String formatAddress() {
            return region() + township + address;
        }

        public PoiItem toPoiItem() {
            List<SubPoiItem> items = new ArrayList<>();
            for (Sub s : subs) {
                items.add(new SubPoiItem(s.name, s.sub, new LatLonPoint(s.lat, s.lng)));
            }
            return new PoiItem(id, name, address, point(), area().city, area().district, items);
        }
    }

    public static class Data {
        public List<Area> areas;
        public List<Place> places;
    }

    private static Data data;

    private static synchronized Data data() {
        if (data == null) {
            try (InputStream in = Places.class.getResourceAsStream("/amap/places.json")) {
                data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Data.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return data;
    }

    public static List<Place> all() {
        return data().places;
    }

    /** The area of a district adcode; for a city adcode ("130200"), the city's first district. */
    public static Area area(String adcode) {
        for (Area a : data().areas) {
            if (a.adcode.equals(adcode)
                    || adcode != null && adcode.endsWith("00") && a.adcode.startsWith(adcode.substring(0, 4))) {
                return a;
            }
        }
        return null;
    }

    /** The city adcode of a district adcode: "130203" gives "130200". */
    public static String cityCode(String adcode) {
        return adcode.substring(0, 4) + "00";
    }

    public static float distance(Place p, double lat, double lng) {
        float[] result = new float[1];
        Location.distanceBetween(p.lat, p.lng, lat, lng, result);
        return result[0];
    }

    public static void sortByDistance(List<Place> places, LatLonPoint from) {
        places.sort(Comparator.comparingDouble(p -> distance(p, from.getLatitude(), from.getLongitude())));
    }

    /** The nearest place within reach of the point, or null. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : all()) {
            if (distance(p, lat, lng) <= REACH && (best == null || distance(p, lat, lng) < distance(best, lat, lng))) {
                best = p;
            }
        }
        return best;
    }

    /** The address of a point: that of the nearest place, or "" where the data has none. */
    public static String formatAddress(double lat, double lng) {
        Place p = nearest(lat, lng);
        return p == null ? "" : p.formatAddress();
    }

    /**
     * Whether a place is in a city given as callers give it: empty (anywhere), an adcode (of a city,
     * "130200", or a district), or a name with or without its suffix ("唐山", "唐山市", "路北区").
     */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.isEmpty()) {
            return true;
        }
        if (city.matches("\\d{6}")) {
            return city.endsWith("00") ? p.adcode.startsWith(city.substring(0, 4)) : p.adcode.equals(city);
        }
        return p.area().city.startsWith(city) || p.area().district.startsWith(city);
    }
}
