package com.example.sslvpn_android_client;

/**
 * One IP resource of the SSL VPN (RES_IP): network and mask as IPv4 numbers, and the hide flag.
 */
public class Res_IP {

    private long net;
    private long mask;
    private long hide;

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

    public void setHide(long hide) {
        this.hide = hide;
    }
}
