/*
 * Data holder for order state, type, time and a coordinate pair; version starts at 1.
 */
package com.dalnotor.passenger.Bean;

public class OrderStateBean {

    public boolean result;
    public String ctime;
    public int state;
    public int ctype;
    public  double lng;
    public double lat;
    public int version = 1;

}
