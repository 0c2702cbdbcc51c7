/*
 * Holds one user's login and connection settings as plain mutable fields, each read and written
 * through a matching getter and setter with no validation or cross-field checks. Most references
 * start as null and ints as 0, but QrcodeToken and loginInsightId start as empty strings. The only
 * derived value is isInLan, which reads vpnAddr, so setVpnAddr has to run before it is called.
 * toString prints a fixed subset of five fields.
 */
package com.talletia.mspice.entity;

public class IraiUserInfoBean {
    /**
     * Resolves to the bare class name, IraiUserInfoBean, without the package prefix.
     */
    public static final String TAG = IraiUserInfoBean.class.getSimpleName();

    private String userName;
    private String password;
    private String cagAddr; // CAG服务器地址
    private String cagName;
    /**
     * Plain int with no default given, so it reads 0 until setHttpType is called.
     */
    private int httpType;
    private String uacAddr;
    private String iraiAddr; // IRAI服务器地址
    /**
     * Kept as text, unlike the int iraiHttpsPort and vpnPort, so a caller that needs the port as a
     * number must parse it.
     */
    private String iraiPort; // IRAI服务器端口号
    private int iraiHttpsPort; // IRAI超登接口端口号
    private String iraiId;
    private String ssoToken;
    /**
     * Starts as an empty string, so getQrcodeToken returns "" rather than null until set. The
     * setter's parameter differs from this field only in the case of its first letter, which is
     * why its plain assignment reaches the field.
     */
    private String QrcodeToken = "";
    private String ipPort;

    /**
     * netType, accessMode and versionType default to 0, and loginInsightId to an empty string,
     * until their setters run.
     */
    private int netType = 0;
    private int accessMode = 0;
    private int versionType = 0;
    private String loginInsightId = "";
    private String geturePassword; // 手势密码

    private String vpnAddr; // VPN服务器地址
    private int vpnPort; // VPN服务器端口号

    private String clientId;
    private String clientVersion;
    private String clientAddr;
    private String hostName;

    private String diskNo;
    private String smsCode;
    /**
     * Defaults to false and is read and written through isSmscodeLoginMode and
     * setSmscodeLoginMode, whose names drop the leading b.
     */
    private boolean bsmscodeLoginMode;
    public boolean isSmscodeLoginMode() {
        return bsmscodeLoginMode;
    }

    public void setSmscodeLoginMode(boolean bsmscodeLoginMode) {
        this.bsmscodeLoginMode = bsmscodeLoginMode;
    }



    /**
     * timepass, newp and originalName start as null and are only stored and returned as given.
     */
    private String timepass;
    private String newp;

    private String originalName;

    public String getOriginalName() {
        return originalName;
    }

    public String getTimepass() {
        return timepass;
    }

    public String getNewp() {
        return newp;
    }

    public void setTimepass(String timepass) {
        this.timepass = timepass;
    }

    public void setNewp(String newp) {
        this.newp = newp;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getDiskNo() {
        return diskNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getCagAddr() {
        return cagAddr;
    }

    public String getUacAddr() {
        return uacAddr;
    }

    public String getIraiAddr() {
        return iraiAddr;
    }

    public String getIraiPort() {
        return iraiPort;
    }

    public String getIpPort() {
        return ipPort;
    }

    public String getIraiId() {
        return iraiId;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public String getQrcodeToken() {
        return QrcodeToken;
    }

    public String getVpnAddr() {
        return vpnAddr;
    }

    public int getVpnPort() {
        return vpnPort;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getClientAddr() {
        return clientAddr;
    }

    public String getHostName() {
        return hostName;
    }

    public String getCagName() {
        return cagName;
    }

    public int getHttpType() {
        return httpType;
    }

    public int getNetType() {
        return netType;
    }

    public int getAccessMode() {
        return accessMode;
    }

    public int getVersionType() {
        return versionType;
    }

    public String getLoginInsightId() {
        return loginInsightId;
    }

    public String getGeturePassword() {
        return geturePassword;
    }

    public String getsmsCode() {
        return smsCode;
    }

    /**
     * Returns true only when vpnAddr is exactly one space character; an empty string, a real
     * address or any other value gives false. vpnAddr must be set first, because while it is still
     * null the equals call throws NullPointerException.
     */
    public boolean isInLan() {
        if (vpnAddr.equals(" "))
            return true;
        else
            return false;
    }

    public int getIraiHttpsPort() {
        return iraiHttpsPort;
    }

    public void setDiskNo(String diskNo) {
        this.diskNo = diskNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCagAddr(String cagAddr) {
        this.cagAddr = cagAddr;
    }

    public void setUacAddr(String uacAddr) {
        this.uacAddr = uacAddr;
    }

    public void setIraiAddr(String iraiAddr) {
        this.iraiAddr = iraiAddr;
    }

    public void setIraiPort(String iraiPort) {
        this.iraiPort = iraiPort;
    }

    public void setIpPort(String ipPort) {
        this.ipPort = ipPort;
    }

    public void setIraiId(String iraiId) {
        this.iraiId = iraiId;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public void setQrcodeToken(String qrcodeToken) {
        QrcodeToken = qrcodeToken;
    }

    public void setVpnAddr(String vpnAddr) {
        this.vpnAddr = vpnAddr;
    }

    /**
     * Stores the port as an int; nothing checks that it lies in the 0 to 65535 range.
     */
    public void setVpnPort(int port) {
        this.vpnPort = port;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setClientAddr(String clientAddr) {
        this.clientAddr = clientAddr;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setCagName(String cagName) {
        this.cagName = cagName;
    }

    public void setHttpType(int httpType) {
        this.httpType = httpType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setAccessMode(int mode) {
        this.accessMode = mode;
    }

    public void setVersionType(int type) {
        this.versionType = type;
    }

    public void setLoginInsightId(String loginInsightId) {
        this.loginInsightId = loginInsightId;
    }

    public void setGeturePassword(String geturePassword) {
        this.geturePassword = geturePassword;
    }

    public void setsmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setIraiHttpsPort(int iraiHttpsPort) {
        this.iraiHttpsPort = iraiHttpsPort;
    }

    @Override
    public String toString() {
        // Shows only userName, vpnAddr, iraiAddr, iraiId and ssoToken, in that order; fields never
        // set print as null.
        return "userName = " + userName + ", vpnAddr = " + vpnAddr + ", iraiAddr = " + iraiAddr + ", iraiId = " + iraiId
                + ", ssoToken = " + ssoToken;
    }
}
