/*
 * Holds one server entry from a server list: city name, id, inner and outer IP, HTTP mode and
 * ports, optional OAS address and ports, an access mode and a public server string.
 * CsGetUserInfoBean.parseDataJson builds these from JSON using the KEY_* constants here, setting
 * every field except accessmode and publicServer.
 */
package com.talletia.mspice.entity.json;

/**
 * 服务器列表中单个服务器的数据对象
 */

public class CsServerListBean {


    public static final String TAG = CsServerListBean.class.getSimpleName();
    public static final String KEY_CITYNAME = "cityName";
    public static final String KEY_ID = "id";
    public static final String KEY_INNERIP = "innerIp";
    public static final String KEY_IP = "ip";
    public static final String KEY_HTTP_MODE = "httpMode";
    public static final String KEY_HTTP_PORT = "httpPort";
    public static final String KEY_HTTPS_PORT = "httpsPort";
    public static final String KEY_OAS_IP_ADDRESS = "oasIpAddress";
    public static final String KEY_OAS_PORT = "oasPort";
    public static final String KEY_OAS_HTTPS_PORT = "oasHttpsPort";

    /**
     * Not filled by CsGetUserInfoBean.parseDataJson, so it stays 0 there unless a caller sets it.
     */
    private int accessmode;

    private String cityName;
    private int id;
    private String innerIp;
    private String ip;
    /**
     * Defaults to 1, but CsGetUserInfoBean.parseDataJson calls setHttpMode with optInt, which
     * writes 0 when the JSON lacks httpMode.
     */
    private int httpMode = 1;
    private int httpPort;
    private int httpsPort;
    /**
     * OAS values are Strings, unlike the int HTTP ports, and stay null when the JSON omits their
     * keys.
     */
    private String oasIpAddress;
    private String oasPort;
    private String oasHttpsPort;


    public int getAccessmode() {
        return accessmode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getHttpMode() {
        return httpMode;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public int getId() {
        return id;
    }

    public String getInnerIp() {
        return innerIp;
    }

    public String getIp() {
        return ip;
    }

    public String getOasHttpsPort() {
        return oasHttpsPort;
    }

    public String getOasIpAddress() {
        return oasIpAddress;
    }

    public String getOasPort() {
        return oasPort;
    }

    public String getPublicServer() {
        return publicServer;
    }

    /**
     * Declared after its getter, which Java allows; the JSON parsing in CsGetUserInfoBean does not
     * set it either.
     */
    private String publicServer;

    public void setAccessmode(int accessmode) {
        this.accessmode = accessmode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHttpMode(int httpMode) {
        this.httpMode = httpMode;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInnerIp(String innerIp) {
        this.innerIp = innerIp;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOasHttpsPort(String oasHttpsPort) {
        this.oasHttpsPort = oasHttpsPort;
    }

    public void setOasIpAddress(String oasIpAddress) {
        this.oasIpAddress = oasIpAddress;
    }

    public void setOasPort(String oasPort) {
        this.oasPort = oasPort;
    }

    public void setPublicServer(String publicServer) {
        this.publicServer = publicServer;
    }
}
