/*
 * Serializable reply with a result flag, driver contact details, a count and coordinates.
 */
package com.dalnotor.passenger.Bean;

import java.io.Serializable;

public class OrderRobedBean implements Serializable {
    public boolean result;
    public String name,busnumber,phone,company;
    public int count;
    public double lat,lng;
}
