package com.example.sslvpn_android_client;

/**
 * One shortcut resource of the SSL VPN: name, description, shortcut text, and the network, mask
 * (IPv4 numbers) and hide flag of its route.
 */
public class Res_ShortCut {

    private String name;
    private String descript;
    private String shortcut;
    private long net;
    private long mask;
    private long hide;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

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
