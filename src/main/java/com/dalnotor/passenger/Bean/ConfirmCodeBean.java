/*
 * Data holder for a result flag, a message and a yzm string.
 */
package com.dalnotor.passenger.Bean;

public class ConfirmCodeBean {
    public boolean result;
    public String msg;
    public String yzm;
}
