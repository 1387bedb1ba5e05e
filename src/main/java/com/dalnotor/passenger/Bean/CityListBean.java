/*
 * Plain holder for three area strings, set and read as public fields.
 */
package com.dalnotor.passenger.Bean;

public class CityListBean {
    public  String area2,area1,area0;
}
