package com.example.sslvpn_android_client;

/**
 * One web resource of the SSL VPN: name, description and URL.
 */
public class Res_Web {

    private String name;
    private String descript;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
