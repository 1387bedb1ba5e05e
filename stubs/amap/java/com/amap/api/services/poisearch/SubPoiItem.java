// Stand-in for AMap's sub-place (an entrance, a building of a place); Parcelable only.
package com.amap.api.services.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * Keeps only a title, a short name and a point; AMap's sub-place also has an id, a distance and a
 * type description.
 */
public class SubPoiItem implements Parcelable {
    private final String title;
    private final String subName;
    private final LatLonPoint point;

    public SubPoiItem(String title, String subName, LatLonPoint point) {
        this.title = title;
        this.subName = subName;
        this.point = point;
    }

    /** Full name, e.g. "唐山站北进站口". */
    public String getTitle() {
        return title;
    }

    /** Short name within its place, e.g. "北进站口". */
    public String getSubName() {
        return subName;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(subName);
        point.writeToParcel(out, flags);
    }

    public static final Creator<SubPoiItem> CREATOR = new Creator<SubPoiItem>() {
        @Override
        public SubPoiItem createFromParcel(Parcel in) {
            return new SubPoiItem(in.readString(), in.readString(), LatLonPoint.CREATOR.createFromParcel(in));
        }

        @Override
        public SubPoiItem[] newArray(int size) {
            return new SubPoiItem[size];
        }
    };
}
