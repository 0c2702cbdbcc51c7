package com.talletia.mspice.entity.json;

/**
 * One IRAI entry of an address asset file (IRAIXMLParser): its name and ip attributes.
 */
public class VPNBean {

    private String name;
    private String ip;

    public void setName(String name) {
        this.name = name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
