/*
 * Serializable holder for a result flag, an integer v that starts at 0, and a list of history
 * entries.
 */
package com.dalnotor.passenger.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderHistoryBean implements Serializable {
    public boolean result;
    public int v = 0;
    public ArrayList<OrderHistory> data;

    /**
     * Each entry has two coordinate pairs (slng/slat and elng/elat) with long area fields sarea
     * and earea, location strings, a long period and short-named fields such as t and s.
     */
    public class OrderHistory implements Serializable{

        public String ct;
        public String sn;
        public long sarea;
        public String sl;
        public double slng;
        public double slat;
        public long earea;
        public String el;
        public double elng;
        public double elat;
        public long period;
        public String p;
        public int t;
        public String ap;
        public int s;
    }
}
