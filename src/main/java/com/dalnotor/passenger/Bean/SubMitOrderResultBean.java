/*
 * Serializable holder for an order submission's result: message, counts and ids, plus from/to text
 * and coordinates kept as strings rather than numbers; orgid defaults to 0.
 */
package com.dalnotor.passenger.Bean;

import java.io.Serializable;

public class SubMitOrderResultBean implements Serializable {

    public boolean result;
    public String phone;
    public String msg;
    public int ac;
    public long orgid = 0;
    public long rank;
    public long sum;
    public long carcount;
    public String from;
    public String to;
    public String lng;
    public String lat;
    public String elng;

   public String elat;

    public int version;

}
