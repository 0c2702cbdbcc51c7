/*
 * Holds the ping target host and a packet count that defaults to 3.
 */
package com.talletia.mspice.h.a.login;

public class PingParams {
    public String host;
    public int count = 3;

}
