// Stand-in for AMap's place (POI): one place of the places data, with its sub-places; Parcelable only.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries one place's name, address, point, city, district and sub-places, and parcels them field
 * by field.
 */
public class PoiItem implements Parcelable {
    private final String id;
    private final String title;
    private final String snippet;
    private final LatLonPoint point;
    private final String cityName;
    private final String adName;
    private final List<SubPoiItem> subPois;

    public PoiItem(String id, String title, String snippet, LatLonPoint point, String cityName, String adName,
                   List<SubPoiItem> subPois) {
        this.id = id;
        this.title = title;
        this.snippet = snippet;
        this.point = point;
        this.cityName = cityName;
        this.adName = adName;
        this.subPois = subPois;
    }

    public String getTitle() {
        return title;
    }

    /** The street address. */
    public String getSnippet() {
        return snippet;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public List<SubPoiItem> getSubPois() {
        return subPois;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(snippet);
        point.writeToParcel(out, flags);
        out.writeString(cityName);
        out.writeString(adName);
        out.writeTypedList(subPois);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String id = in.readString();
            String title = in.readString();
            String snippet = in.readString();
            // Reads the point inline through LatLonPoint's creator, because writeToParcel wrote
            // its two doubles directly, with no null marker.
            LatLonPoint point = LatLonPoint.CREATOR.createFromParcel(in);
            String cityName = in.readString();
            String adName = in.readString();
            List<SubPoiItem> subPois = new ArrayList<>();
            in.readTypedList(subPois, SubPoiItem.CREATOR);
            return new PoiItem(id, title, snippet, point, cityName, adName, subPois);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
