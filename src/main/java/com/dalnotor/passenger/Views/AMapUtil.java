package com.dalnotor.passenger.Views;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Conversions between the map's and the search's coordinates, and route lengths and times as the
 * route preview shows them ("全程30.3公里 约行驶48分钟").
 */
public class AMapUtil {
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** 30312 m gives "30.3公里"; under a kilometre, metres: "850米". */
    public static String getFriendlyLength(int metres) {
        if (metres < 1000) {
            return metres + "米";
        }
        return String.format("%.1f公里", metres / 1000.0);
    }

    /** 2880 s gives "48分钟", 4500 s "1小时15分钟"; at least "1分钟". */
    public static String getFriendlyTime(int seconds) {
        int minutes = Math.max(1, Math.round(seconds / 60f));
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }
}
