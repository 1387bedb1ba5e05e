/*
 * Serializable holder for two lists of vehicle positions (data and ndata), plus flags and contact
 * fields for an area. NowFragment.SetInfo reads data, HasTaxi, HasNet and Phone from it to set the
 * call button and the phone line.
 */
package com.dalnotor.passenger.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaxiLocationBean implements  Serializable{
    public boolean result;
    public String msg;
    public ArrayList<TaxiLocation> data;
    public ArrayList<TaxiLocation> ndata;
    public int version = 1;
    public String AreaCode;
    public String Phone;

    public boolean HasNet;
    public boolean HasTaxi;
    public String NetCode;
    public String NetPhone;

    public class TaxiLocation implements Serializable {
        public float bear;
        public double dis;
        public double lat;
        public double lng;
        public String phonenumber;
        public String busnumber;
        public String drivername;
        public String t;
        public long time;
    }
}
