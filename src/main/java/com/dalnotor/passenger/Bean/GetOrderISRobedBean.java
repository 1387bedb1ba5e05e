/*
 * Serializable data holder for an order's state and count, with name, phone, company, bus number,
 * coordinates, region and timing fields; plng and plat are ints, while lng and lat are doubles.
 */
package com.dalnotor.passenger.Bean;

import java.io.Serializable;

public class GetOrderISRobedBean implements Serializable {

    public boolean result;
    public int count;
    public int state;
    public long orgid;
    public String name;
    public String phone;
    public String company;
    public String busnumber;
    public int ctype;
    public int plng;
    public int plat;
    public String ploc;
    public double lng;
    public double lat;
    public int region;
    public String virtualphone;
    public String ctime;
    public String period;
    public String serial;


}
