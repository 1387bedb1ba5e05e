/*
 * Data holder pairing a result flag with a message string.
 */
package com.dalnotor.passenger.Bean;

public class MessageBean {
    public boolean result;
    public String msg;
}
