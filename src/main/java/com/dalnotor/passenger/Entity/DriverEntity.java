/*
 * Serializable driver record with position, rank, distance, phone number, name and bus number
 * fields.
 */
package com.dalnotor.passenger.Entity;

import java.io.Serializable;

public class DriverEntity implements Serializable {
    public double Longitude;
    public double Latitude;
    public double Rank;
    public double distance;
    public String PhoneNumber;
    public String DriverName;
    public String BusNumber;
}
