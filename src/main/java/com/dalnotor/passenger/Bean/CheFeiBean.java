/*
 * Plain data holder for fares: a start price, a long-distance price, two lists of distance/price
 * pairs (timeprice and disprice), text fields and a result flag.
 */
package com.dalnotor.passenger.Bean;

import java.util.List;

public class CheFeiBean {
    public String time;
    public String period;
    public String longdis;
    public String dis;
    public boolean result;
    public List<DistanceInfo> timeprice;
    public List<DistanceInfo> disprice;
    public double start;
    public double longprice;

    public class DistanceInfo{
        public String Distance;
        public double Price;
    }
}
