/*
 * Holds a result flag and a list of entries, each with phone, name, company, bus number, location
 * text, time and an integer type; both levels implement Serializable.
 */
package com.dalnotor.passenger.Bean;

import java.io.Serializable;
import java.util.List;

public class BlackListBean implements Serializable {

    public List<BlackListItem> data;
    public boolean result;

    public class BlackListItem implements Serializable {
        public String ap;

        public String time;
        public int type;
        public String ploc;
        public String busnumber;
        public String company;
        public String phone;
        public String name;
    }

}
