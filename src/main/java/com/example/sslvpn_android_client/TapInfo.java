package com.example.sslvpn_android_client;

/**
 * Address settings of the VPN interface (TAP_INFO): network, mask, gateway and DNS as IPv4
 * numbers.
 */
public class TapInfo {

    private long net;
    private long mask;
    private long GW;
    private long DNS;

    public long getNet() {
        return net;
    }

    public void setNet(long net) {
        this.net = net;
    }

    public long getMask() {
        return mask;
    }

    public void setMask(long mask) {
        this.mask = mask;
    }

    public void setGW(long GW) {
        this.GW = GW;
    }

    public long getDNS() {
        return DNS;
    }

    public void setDNS(long DNS) {
        this.DNS = DNS;
    }
}
