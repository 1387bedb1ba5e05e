/*
 * Data holder for a result flag and a longitude/latitude pair as doubles.
 */
package com.dalnotor.passenger.Bean;

public class DriverLocationBean {
    public boolean result;
    public  double lng;
    public double lat;
}
