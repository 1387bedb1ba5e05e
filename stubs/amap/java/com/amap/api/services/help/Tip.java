// Stand-in for AMap's input tip: a place of the data; Parcelable only, plain fields for Gson.
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * Holds only id, name, district, address and point; AMap's tip also gives an adcode and a type
 * code, which this stub lacks.
 */
public class Tip implements Parcelable {
    private String poiID;
    private String name;
    private String district;
    private String address;
    private LatLonPoint point;

    Tip(String poiID, String name, String district, String address, LatLonPoint point) {
        this.poiID = poiID;
        this.name = name;
        this.district = district;
        this.address = address;
        this.point = point;
    }

    public String getPoiID() {
        return poiID;
    }

    public String getName() {
        return name;
    }

    /** Province, city and district, e.g. "河北省唐山市路北区". */
    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(poiID);
        out.writeString(name);
        out.writeString(district);
        out.writeString(address);
        point.writeToParcel(out, flags);
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            return new Tip(in.readString(), in.readString(), in.readString(), in.readString(),
                    LatLonPoint.CREATOR.createFromParcel(in));
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
