/*
 * Generic reply holding a success flag and a message string.
 */
package com.dalnotor.passenger.Bean;

public class MSGBean {
    public boolean result;
    public String msg;
}
