/*
 * Data holder for a result flag, vn and vc, a detail text and a url string.
 */
package com.dalnotor.passenger.Bean;

public class UpdateBean {
    public boolean result;
    public String vn;
    public int vc;
    public String detail;
    public String url;

}
