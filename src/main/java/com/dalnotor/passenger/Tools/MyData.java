/*
 * Global mutable strings, each initially empty, shared through static fields.
 */
package com.dalnotor.passenger.Tools;

public class MyData {
    public static String CITY = "";
    public static String CityCode = "";
    public static  String ChiShi = "";
    public static  String name = "";
}
