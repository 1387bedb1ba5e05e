/*
 * Data holder for four strings: sig, sessionid, scene and nc_token.
 */
package com.dalnotor.passenger.Bean;

public class NCBean {
    public String sig;
    public String sessionid;
    public String scene;
    public String nc_token;
}
