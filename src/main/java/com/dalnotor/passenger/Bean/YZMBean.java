/*
 * Serializable holder for a result flag and a yzm string that defaults to an empty string rather
 * than null.
 */
package com.dalnotor.passenger.Bean;

import java.io.Serializable;

public class YZMBean  implements Serializable {
    public boolean result;
    public String yzm = "";
}
