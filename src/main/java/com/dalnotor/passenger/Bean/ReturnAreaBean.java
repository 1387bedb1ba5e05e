/*
 * Serializable holder for a result flag and a list of area entries, each with id, name, phone,
 * coordinates, area code, car count and distance.
 */
package com.dalnotor.passenger.Bean;

import java.io.Serializable;
import java.util.List;

public class ReturnAreaBean implements Serializable {

    public boolean result;
    public List<AreaInfo> data;

    public class AreaInfo implements Serializable{
        public long orgid;
        public String name;
        public String phone;
        public double longitude;
        public double latitude;
        public String areacode;
        public int carcount;
        public double distance;
    }
}
