/*
 * Driver-list reply holding a success flag, a count and driver entries; it is Serializable so a
 * whole list can travel in an Intent extra.
 */
package com.dalnotor.passenger.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DownCarListBean implements Serializable {
    public boolean result;
    public int count;
    public ArrayList<DriverInfo> data;
    public class DriverInfo implements Serializable{
        public String phonenumber,drivername,busnumber,company;
        public double lat,lng,distance;
    }
}
