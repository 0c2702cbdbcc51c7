/*
 * Carries system configuration returned with a status result: display-quality and colour settings,
 * server addresses and ports, feature switches and a list of CsServerListBean entries.
 * parseDataJson(JSONArray) fills that list: it clears it and hands each element to
 * parseDataJson(JSONObject). addServerListInfo can also append entries one at a time. The other
 * members are plain fields with getters and setters, and ifSucc reports success when the inherited
 * result is 0.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.util.Logcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsSysConfigBean extends ResultBean {
    
    /**
     * These quality and colour fields start at 0 unless set; only desktopDisplayQualit and
     * desktopColorSpace below have non-zero defaults.
     */
    private int qualityAdjustMethod;
    private int outerClientAdjustQuality;
    private int intraDeskColourSpace;
    private int intraClientAdjustQuality;
    private int intraAccessDeskQuality;
    private int intraDeskDisplayQuality;
    /**
     * Package-private, unlike the other fields, so classes in this package can reach it directly
     * as well as through its accessors.
     */
    int zjyd4aCodeLoginOnTimeout;
    /**
     * Created once and never replaced: parsing clears and refills this same list, and
     * getServerList returns it directly, so holders of the list see later changes.
     */
    private List<CsServerListBean> serverList = new ArrayList<CsServerListBean>();
    public static final String KEY_VERSIONTYPE = "versionType";
    private String versionType;
    private String rsapub;
    public static final String KEY_RESULT = "result";
    public static final String KEY_UNIONDOMAIN = "unionDomain";
    private int unionDomain;
    public static final String KEY_UNIONDOMAINCONNECT = "unionDomainConnect";
    private int unionDomainConnect;
    private String clientPackageId;
    /**
     * Stored as a string, as is doubleFactorSwitch; the class does not interpret either value.
     */
    private String uacSwitch;

    public static final String KEY_MESG = "mesg";

    /**
     * Starts at 2 instead of 0 when no setter is called; desktopColorSpace has the same default.
     */
    private int desktopDisplayQualit = 2;

    private int desktopColorSpace = 2;

    private int cagLoginPolling;

    private String oasip;

    /**
     * Unset ports read as 0; oasip is kept as a separate string.
     */
    private int oasport;

    private int oasHttpsport;
    
    private int cmccSmsAuth;
    
    private String  doubleFactorSwitch;
    
    private String  customCfg;
    
    /**
     * Named values for customCfg; nothing in this class compares against them.
     */
    public static final String CUSTOMCFG_TAIBAO = "taibao";
    public static final String CUSTOMCFG_ZJYD = "zjyd";
    
    /**
     * Kept as the raw string; the class does not turn it into a number.
     */
    private String warnLicenseExpiredDaysInfo; 
    public static final String KEY_WARNLICENSEEXPIREDDAYSINFO = "warnLicenseExpiredDaysInfo";

    private boolean bIsPublicNetAccess;
   
    private String uasType;
    
    private String cloudMeetingServer;
    
    private String meetingServer;
    
    private String interClientCertDownloadUrl;
    
    private boolean publicdesktopDisplayQualitySwitch;
    
    /**
     * Key name "serverList"; CsUserAscriptionBean uses "list" for its own server list.
     */
    public static final String KEY_SERVERLIST = "serverList";
    public static final int VALUE_RESULT_SUCC = 0;

    public static final String TAG = CsSysConfigBean.class.getSimpleName();

    public CsSysConfigBean() {
        // Tags the bean with its simple class name through the inherited setType.
        setType(TAG);
    }
    
    

    public int getIntraClientAdjustQuality() {
        return intraClientAdjustQuality;
    }



    public void setIntraClientAdjustQuality(int intraClientAdjustQuality) {
        this.intraClientAdjustQuality = intraClientAdjustQuality;
    }



    public int getIntraAccessDeskQuality() {
        return intraAccessDeskQuality;
    }



    public void setIntraAccessDeskQuality(int intraAccessDeskQuality) {
        this.intraAccessDeskQuality = intraAccessDeskQuality;
    }



    public int getIntraDeskDisplayQuality() {
        return intraDeskDisplayQuality;
    }



    public void setIntraDeskDisplayQuality(int intraDeskDisplayQuality) {
        this.intraDeskDisplayQuality = intraDeskDisplayQuality;
    }



    public int getIntraDeskColourSpace() {
        return intraDeskColourSpace;
    }



    public void setIntraDeskColourSpace(int intraDeskColourSpace) {
        this.intraDeskColourSpace = intraDeskColourSpace;
    }



    public int getOuterClientAdjustQuality() {
        return outerClientAdjustQuality;
    }

    public void setOuterClientAdjustQuality(int outerClientAdjustQuality) {
        this.outerClientAdjustQuality = outerClientAdjustQuality;
    }

    public int getQualityAdjustMethod() {
        return qualityAdjustMethod;
    }

    public void setQualityAdjustMethod(int qualityAdjustMethod) {
        this.qualityAdjustMethod = qualityAdjustMethod;
    }



    public int getUnionDomainConnect() {
        return unionDomainConnect;
    }

    public void setUnionDomainConnect(int unionDomainConnect) {
        this.unionDomainConnect = unionDomainConnect;
    }

    public int getUnionDomain() {
        return unionDomain;
    }

    public void setUnionDomain(int unionDomain) {
        this.unionDomain = unionDomain;
    }

    /**
     * Builds one CsServerListBean from cityName, id, innerIp and ip and appends it without
     * clearing the list. The org.json opt methods give "" for a missing string and 0 for a missing
     * id, so absent keys do not throw.
     */
    public void parseDataJson(JSONObject json) {
        CsServerListBean csServerListBean = new CsServerListBean();
        csServerListBean.setCityName(json.optString("cityName"));
        csServerListBean.setId(json.optInt("id"));
        csServerListBean.setInnerIp(json.optString("innerIp"));
        csServerListBean.setIp(json.optString("ip"));
        serverList.add(csServerListBean);
    }

    public String getClientPackageId() {
        return clientPackageId;
    }

    public void setClientPackageId(String clientPackageId) {
        this.clientPackageId = clientPackageId;
    }
    
    public String getUacSwitch() {
        return uacSwitch;
    }

    public void setUacSwitch(String uacSwitch) {
        this.uacSwitch = uacSwitch;
    }

    /**
     * Clears the list, then parses element by element. If an element is not a JSON object,
     * getJSONObject throws JSONException, and the entries parsed before it stay in the list.
     */
    public void parseDataJson(JSONArray jsonArray) throws JSONException {
        serverList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            parseDataJson(jsonArray.getJSONObject(i));
        }
    }

    /**
     * Appends without clearing or checking for duplicates, so the same entry can appear twice.
     */
    public void addServerListInfo(CsServerListBean info) {
        serverList.add(info);
    }

    /**
     * Reads by position from the live list; an index outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public CsServerListBean getServerListInfo(int index) {
        return serverList.get(index);
    }

    public List<CsServerListBean> getServerList() {
        return serverList;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public String getRsapub() {
        return rsapub;
    }

    public void setRsapub(String rsapub) {
        this.rsapub = rsapub;
    }

    @Override
    public boolean ifSucc() {
        // result is the inherited status field; 0 means success and any other value means failure.
        return result == VALUE_RESULT_SUCC;
    }

    public int getDesktopColorSpace() {
        return desktopColorSpace;
    }

    public void setDesktopColorSpace(int desktopColorSpace) {
        this.desktopColorSpace = desktopColorSpace;
    }

    public int getDesktopDisplayQualit() {
        return desktopDisplayQualit;
    }

    public void setDesktopDisplayQualit(int desktopDisplayQualit) {
        this.desktopDisplayQualit = desktopDisplayQualit;
    }

    public int getCagLoginPolling() {
        return cagLoginPolling;
    }

    public void setCagLoginPolling(int cagLoginPolling) {
        this.cagLoginPolling = cagLoginPolling;
    }

    public String getOasip() {
        return oasip;
    }

    public void setOasip(String oasip) {
        this.oasip = oasip;
    }
    
    public int getOasport() {
        return oasport;
    }

    public void setOasport(int oasport) {
        this.oasport = oasport;
    }
    
    
    public int getOasHttpsport() {
        return oasHttpsport;
    }

    public void setOasHttpsport(int oasHttpsport) {
        this.oasHttpsport = oasHttpsport;
    }

    public int getcmccSmsAuth() {
        return cmccSmsAuth;
    }

    public void setcmccSmsAuth(int cmccSmsAuth) {
        this.cmccSmsAuth = cmccSmsAuth;
    }

    public String getDoubleFactorSwitch() {
        return doubleFactorSwitch;
    }
    
    public int getzjyd4aCodeLoginOnTimeout(){
        return zjyd4aCodeLoginOnTimeout;
    }
    
    public void setzjyd4aCodeLoginOnTimeout(int zjyd4aCodeLoginOnTimeout){
        this.zjyd4aCodeLoginOnTimeout = zjyd4aCodeLoginOnTimeout;
    }
    
    public void setDoubleFactorSwitch(String doubleFactorSwitch) {
        this.doubleFactorSwitch = doubleFactorSwitch;
    }
    
    public String getCustomCfg() {
        return customCfg;
    }
    
    public void setCustomCfg(String customCfg) {
        // Logs each non-null value through Logcat at info level; a null is stored without logging.
        this.customCfg = customCfg;
        if (this.customCfg != null) {
            Logcat.i(TAG, "this.customCfg:" + this.customCfg);
        }
    }
    
    public String getWarnLicenseExpiredDaysInfo() {
        return warnLicenseExpiredDaysInfo;
    }

    public void setWarnLicenseExpiredDaysInfo(String warnLicenseExpiredDaysInfo) {
        this.warnLicenseExpiredDaysInfo = warnLicenseExpiredDaysInfo;
    }
    
    public boolean isbIsPublicNetAccess() {
        return bIsPublicNetAccess;
    }
    
    public void setbIsPublicNetAccess(boolean isPublicNetAccess) {
        this.bIsPublicNetAccess = isPublicNetAccess;
    }

    public String getUasType() {
        return uasType;
    }

    public void setUasType(String uasType) {
        this.uasType = uasType;
    }

    public String getCloudMeetingServer() {
        return cloudMeetingServer;
    }

    public void setCloudMeetingServer(String cloudMeetingServer) {
        this.cloudMeetingServer = cloudMeetingServer;
    }

    public String getMeetingServer() {
        return meetingServer;
    }

    public void setMeetingServer(String meetingServer) {
        this.meetingServer = meetingServer;
    }

    public String getInterClientCertDownloadUrl() {
        return interClientCertDownloadUrl;
    }

    public void setInterClientCertDownloadUrl(String interClientCertDownloadUrl) {
        this.interClientCertDownloadUrl = interClientCertDownloadUrl;
    }
    
    public boolean isPublicdesktopDisplayQualitySwitch() {
        return publicdesktopDisplayQualitySwitch;
    }
    
    public void setPublicdesktopDisplayQualitySwitch(
            boolean publicdesktopDisplayQualitySwitch) {
        this.publicdesktopDisplayQualitySwitch = publicdesktopDisplayQualitySwitch;
    }
}
