/*
 * Gathers the values a login or connection request may need into one mutable holder: addresses,
 * ports, credentials, tokens, device details, timing figures and three response beans. Each field
 * is read and written through a plain getter and setter pair with no validation, so the caller
 * decides which fields to fill. Several ports and strings carry non-null defaults, while the rest
 * start as null, 0 or false. Fields are declared both before and after the accessors. Java runs
 * every field initializer when an instance is created, wherever it appears, so the defaults in the
 * later block apply too.
 */
package com.talletia.mspice.entity;

import com.talletia.mspice.entity.json.CsGetTokenBean;
import com.talletia.mspice.entity.json.CsGetUserInfoBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;

public class RequestBean {
    /**
     * The four values listed beside the vpnType field. setVpnType accepts any string and does not
     * compare it with these constants.
     */
    public static final String VPN_TYPE_CAG_RADUIS = "cag_raduis";
    public static final String VPN_TYPE_CAG_UAC = "cag_uac";
    public static final String VPN_TYPE_SF = "sf";
    public static final String VPN_TYPE_DP = "dp";

    /**
     * Starts as an empty string, not null, so getProtocolPort returns "" until set. It is a
     * String, while most other ports here are ints.
     */
    private String protocolPort = "";
    private String newcharsetparse;
    private String address; // 用户接入的地址
    private String dypwd; // 用户接入的动态密码
    private String token; // 用户登录DP的唯一凭证
    /**
     * No default is given, so userId reads 0 until setUserId is called.
     */
    private int userId; // 用户ID
    /**
     * port and innerPort both default to 8080 and keep it unless their setters replace it, so a
     * request built without setting them carries 8080.
     */
    private int port = 8080; // DP端口号
    private String userName; // 用户名
    private String userpwd; // 用户密码
    private String euserName; // 单点登录的用户名
    private String clientType = "2"; // 客户端类型，PC为“2”
    /**
     * Starts at 0 until setBindType stores another value.
     */
    private int bindType = 0;
    private String vdName; // VD名称
    private String vmId; // 虚机ID
    private String equipmentName; // 用户接入终端名称
    private String bindId;
    private String deviceId; // 设备唯一标识ID
    /**
     * Public as well as exposed through getAccessToken and setAccessToken, so code can read or
     * replace it directly without the accessors.
     */
    public String accessToken; // 登录成功之后RCS返回给终端的凭证，后续和RCS的交互都需要将该参数

    private String deviceSerialNumber; // 设备序列号(暂时没有)
    private String hostName; // 设备名称
    private String clientIp; // 内网IP(同DirWSPort)
    private String clientMac; // MAC地址
    private String clientId; // 客户端标识符
    private String cagAddress; // CAG服务器地址
    private String cagPort; // CAG服务器端口号
    private String cagFileKey; // CAG授权文件名
    private String osType = "8"; // 操作系统类型，linux填8
    /**
     * httpsport, gatePort and uasPort all default to 8443. A caller that sets only one of them
     * leaves the others at 8443.
     */
    private int httpsport = 8443; // 与dp当前进行https通信的端口，和InnerPort一致
    private int innerPort = 8080; // 内网启动DP HTTP端口号
    private String innerIp; // 内网IP(同clientIp)
    private String encrypt;
    /**
     * rebootType defaults to "1" and version to a fixed version string. Both keep these values
     * unless setRebootType or setVersion replaces them.
     */
    private String rebootType = "1";
    private String version = "V6.03.06";
    private int gatePort = 8443; // CAG端口号
    private String uasIp; // UAS服务器IP地址
    private int uasPort = 8443; // UAS服务器端口号
    private String diskNo;
    private String cityName;
    private String smsCode;// 短信认证码
    private String zjyd4acode;// 4A认证码
    private String zjyd4atoken;// 4A认证的token值
    private String ssoToken;// 短信认证的token值
    private String uacToken;

    private String timepass;
    private String newp;
    private String originalName;

    /**
     * These three start as null and are filled only by their setters, so their getters return null
     * until then.
     */
    private CsGetTokenBean csGetTokenBean;
    private CsSysConfigBean csSysConfigBean;
    private CsGetUserInfoBean csGetUserInfoBean;

    public int getHttpsport() {
        return httpsport;
    }

    public String getNewcharsetparse() {
        return newcharsetparse;
    }

    public String getProtocolPort() {
        return protocolPort;
    }

    public void setProtocolPort(String Port) {
        this.protocolPort = Port;
    }

    public CsGetTokenBean getCsGetTokenBean() {
        return csGetTokenBean;
    }

    public CsSysConfigBean getCsSysConfigBean() {
        return csSysConfigBean;
    }

    public CsGetUserInfoBean getCsGetUserInfoBean() {
        return csGetUserInfoBean;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * msRunTimeConsuming and msProcessingTime are longs declared further down, both starting at 0.
     * These methods only store and return them and do no timing themselves.
     */
    public long getMsRunTimeConsuming() {
        return msRunTimeConsuming;
    }

    public long getMsProcessingTime() {
        return msProcessingTime;
    }

    public void setMsRunTimeConsuming(long msRunTimeConsuming) {
        this.msRunTimeConsuming = msRunTimeConsuming;
    }

    public void setMsProcessingTime(long msProcessingTime) {
        this.msProcessingTime = msProcessingTime;
    }

    public void setCsGetTokenBean(CsGetTokenBean csGetTokenBean) {
        this.csGetTokenBean = csGetTokenBean;
    }

    public void setDiskNo(String diskNo) {
        this.diskNo = diskNo;
    }

    public String getDiskNo() {
        return diskNo;
    }

    public void setCsSysConfigBean(CsSysConfigBean csSysConfigBean) {
        this.csSysConfigBean = csSysConfigBean;
    }

    public void setCsGetUserInfoBean(CsGetUserInfoBean csGetUserInfoBean) {
        this.csGetUserInfoBean = csGetUserInfoBean;
    }

    public String getAddress() {
        return address;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDypwd() {
        return dypwd;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public int getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public String getVdName() {
        return vdName;
    }

    public String getVmId() {
        return vmId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public String getBindId() {
        return bindId;
    }

    public String getEuserName() {
        return euserName;
    }

    public int getBindType() {
        return bindType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getClientType() {
        return clientType;
    }

    public String getHostName() {
        return hostName;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getClientMac() {
        return clientMac;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCagAddress() {
        return cagAddress;
    }

    public String getCagPort() {
        return cagPort;
    }

    public String getCagFileKey() {
        return cagFileKey;
    }

    public String getOsType() {
        return osType;
    }

    public int getInnerPort() {
        return innerPort;
    }

    public String getInnerIp() {
        return innerIp;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getRebootType() {
        return rebootType;
    }

    public String getVersion() {
        return version;
    }

    public int getGatePort() {
        return gatePort;
    }

    /**
     * gateAddress is declared in the later field block and starts as null.
     */
    public String getGateAddress() {
        return gateAddress;
    }

    public String getUasIp() {
        return uasIp;
    }

    public int getUasPort() {
        return uasPort;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getTimepass() {
        return timepass;
    }

    public String getNewp() {
        return newp;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public String getUacToken() {
        return uacToken;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDypwd(String dypwd) {
        this.dypwd = dypwd;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }

    public void setVdName(String vdName) {
        this.vdName = vdName;
    }

    public void setVmId(String vmId) {
        this.vmId = vmId;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setEuserName(String euserName) {
        this.euserName = euserName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setClientMac(String clientMac) {
        this.clientMac = clientMac;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCagAddress(String cagAddress) {
        this.cagAddress = cagAddress;
    }

    public void setCagPort(String cagPort) {
        this.cagPort = cagPort;
    }

    public void setCagFileKey(String cagFileKey) {
        this.cagFileKey = cagFileKey;
    }

    public void setInnerPort(int innerPort) {
        this.innerPort = innerPort;
    }

    public void setInnerIp(String innerIp) {
        this.innerIp = innerIp;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setRebootType(String rebootType) {
        this.rebootType = rebootType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public void setUacToken(String uacToken) {
        this.uacToken = uacToken;
    }

    public void setGatePort(int gatePort) {
        this.gatePort = gatePort;
    }

    public void setGateAddress(String gateAddress) {
        this.gateAddress = gateAddress;
    }

    public void setUasPort(int uasPort) {
        this.uasPort = uasPort;
    }

    public void setUasIp(String uasIp) {
        this.uasIp = uasIp;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setTimepass(String timepass) {
        this.timepass = timepass;
    }

    public void setHttpsport(int httpsport) {
        this.httpsport = httpsport;
    }

    public void setNewcharsetparse(String newcharsetparse) {
        this.newcharsetparse = newcharsetparse;
    }

    public void setNewp(String newp) {
        this.newp = newp;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    /**
     * Any string is stored as given, including one outside the four VPN_TYPE_ constants.
     */
    public void setVpnType(String vpnType) {
        this.vpnType = vpnType;
    }

    public String getVpnType() {
        return vpnType;
    }

    public void setAssignRelationtoString(String assignRelationtoString) {
        this.assignRelationtoString = assignRelationtoString;
    }

    public String getAssignRelationtoString() {
        return assignRelationtoString;
    }

    public String getsmsCode() {
        return smsCode;
    }

    public void setsmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * httpType is declared in the later block with a default of 0, so this returns 0 before
     * setHttpType runs.
     */
    public int getHttpType() {
        return httpType;
    }

    public void setHttpType(int v) {
        this.httpType = v;
    }

    public void setzjyd4acode(String code) {
        this.zjyd4acode = code;
    }

    public String getzjyd4acode() {
        return zjyd4acode;
    }

    public void setszjyd4atoken(String token) {
        this.zjyd4atoken = token;
    }

    public String getzjyd4atoken() {
        return zjyd4atoken;
    }

    /**
     * Field block placed after the accessors. Its initial values still take effect when an
     * instance is created, because field initializers run before the constructor body whatever
     * their position in the class.
     */
    private String assignRelationtoString;
    private String vpnType; // cag_raduis or cag_uac or sf or dp
    private String gateAddress; // CAG地址
    private String uuid; // 用户接入标示

    /**
     * Starts as an empty string, so getLoginInsightId returns "" rather than null before it is
     * set.
     */
    private String loginInsightId = "";
    private long msRunTimeConsuming = 0;
    private long msProcessingTime = 0;

    private int accessMode = 0;
    /**
     * Defaults to 1, while accessMode starts at 0, so a caller that never calls setVersionType
     * reads 1 here.
     */
    private int versionType = 1;

    /**
     * connectionType and oasip start as null, and oasport and netType as 0, until their setters
     * run.
     */
    private String connectionType;
    private int oasport;
    private String oasip;
    private int netType;

    /**
     * Defaults to false and is exposed through isZte and setZte.
     */
    private boolean isZte = false;
    private int httpType = 0;// WIFI环境下 http or tcp https RCS tcp

    /**
     * Starts as an empty string, so getValidTime returns "" rather than null before setValidTime
     * runs.
     */
    private String validTime = "";

    public String getValidTime() {
        return validTime;
    }

    public int getNetType() {
        return netType;
    }

    public void setOasport(int oasport) {
        this.oasport = oasport;
    }

    public int getOasport() {
        return oasport;
    }

    public void setOasip(String oasip) {
        this.oasip = oasip;
    }

    public String getOasip() {
        return oasip;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAccessMode() {
        return accessMode;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setAccessMode(int access) {
        this.accessMode = access;
    }

    public void setVersionType(int type) {
        this.versionType = type;
    }

    public void setLoginInsightId(String loginInsightId) {
        this.loginInsightId = loginInsightId;
    }

    public String getLoginInsightId() {
        return loginInsightId;
    }

    public boolean isZte() {
        return isZte;
    }

    public void setZte(boolean zte) {
        isZte = zte;
    }

    /**
     * 是否采用短信认证登录
     */
    private boolean bSmsloginMode = false;

    /**
     * Returns the short-message login flag, which starts as false; setSmsloginMode stores whatever
     * boolean it is given.
     */
    public boolean isSmsloginMode() {
        return bSmsloginMode;
    }

    public void setSmsloginMode(boolean bsmsloginMode) {
        this.bSmsloginMode = bsmsloginMode;
    }
}
