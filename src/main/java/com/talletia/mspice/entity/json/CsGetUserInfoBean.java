/*
 * Collects the user-info response: account details, password-policy counters, client and picture
 * entries, the user's ascription and a server list. Callers fill it through setters and the two
 * parseDataJson overloads. The array overload clears serverList, then hands each element to the
 * object overload, which builds one CsServerListBean and appends it. The lookup methods scan
 * clients or pictureEntitys in list order and return the first non-null entry whose type string
 * matches, or null. ifSucc treats an inherited result code of 0 as success.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * C-C 协议认证登录返回封装类
 */
public class CsGetUserInfoBean extends ResultBean {

    /**
     * Same literal as CsLoginBean.TAG, so setType in the constructor gives both beans the type
     * string "CsLogin".
     */
    public static final String TAG = "CsLogin";

    public static final String KEY_USERNAME = "username";
    public static final String KEY_TELEPHONE = "telephone";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_ALIAS = "alias";
    public static final String KEY_RESULT = "result";
    public static final String KEY_MESG = "mesg";
    /**
     * Type code that getClientBeanByType and the no-argument getPictureEntityBeanByType match
     * against.
     */
    public static final String W100_CLIENT_TYPE = "100";
    public static final String CAG_XML_TYPE = "200";
    public static final String VPN_XML_TYPE = "8";
    /**
     * 登录成功，不需要更新
     */
    public static final int VALUE_AUTO_UPDATE_NO = 0;
    /**
     * 登录成功，需要分更新
     */
    public static final int VALUE_AUTO_UPDATE_YES = 1;
    /**
     * 密码不是强密码
     */
    public static final int VALUE_STRONG_PASSWORD_NO = 0;
    /**
     * 密码是强密码
     */
    public static final int VALUE_STRONG_PASSWORD_YES = 1;
    /**
     * 下次登录不需要改密码
     */
    public static final int VALUE_MODIFY_PASSWORD_NO = 0;
    /**
     * 登录前必须先改密码
     */
    public static final int VALUE_MODIFY_PASSWORD_YES = 1;
    /**
     * 请求成功返回值
     */
    public static final int VALUE_RESULT_SUCC = 0;
    public static final String KEY_AUTOUPDATE = "autoUpdate";
    public static final String KEY_CLIENTVERSION = "clientVersion";
    public static final String KEY_STRONGPASSWORD = "strongPassword";
    public static final String KEY_MODIFYPASSWORD = "modifyPassword";
    public static final String KEY_PASSWORD_LEFT_VALID_DAYS = "passwordLeftValidDays";
    public static final String KEY_PASSWORD_NOTIFY_DAYS = "passwordNotifyDays";
    public static final String KEY_PASSWORD_VALID_DAYS = "passwordValidDays";
    private String username;
    private String email;
    private String alia;
    private String telephone;
    /**
     * These are public and start as empty lists, so the lookups can iterate them before any setter
     * runs; setClients and setPictureEntitys swap in the caller's list reference.
     */
    public List<ClientBean> clients = new ArrayList<>();
    public List<PictureEntityBean> pictureEntitys = new ArrayList<>();

    /**
     * 用户所属地
     */
    private CsUserAscriptionBean csUserAscriptionBean;

    /**
     * 服务器列表
     */
    private List<CsServerListBean> serverList = new ArrayList<>();

    /**
     * These ints stay 0 until set, which is the same value as the VALUE_*_NO constants above.
     */
    private int autoUpdate;
    private String clientVersion;
    private int strongPassword;
    private int modifyPassword;
    private int passwordLeftValidDays;
    private int passwordNotifyDays;
    private int passwordValidDays;

    /**
     * 本地磁盘路径
     */
    private String diskpath;
    /**
     * 桌面服务器上NE的IP
     */
    private String netelementip;

    public CsGetUserInfoBean() {
        setType(TAG);
    }

    public String getAlia() {
        return alia;
    }

    public int getAutoUpdate() {
        return autoUpdate;
    }

    /**
     * Returns the first non-null client whose type equals "100"; with no match, including an empty
     * list, it returns null.
     */
    public ClientBean getClientBeanByType() {
        for (ClientBean clientBean : clients) {
            if (clientBean != null && W100_CLIENT_TYPE.equals(clientBean.getClientType())) {
                return clientBean;
            }
        }
        return null;
    }


    /**
     * Type codes for client and picture lookups; W100_INI_TYPE is the one getClientIniBeanByType
     * matches.
     */
    public static final String W100_INI_TYPE = "6";
    public static final String W100_LOGO_TYPE = "100";
    public ClientBean getClientIniBeanByType() {
        // Returns null early for a null or empty list, so the loop below never runs on a null
        // clients reference.
        if(clients == null || clients.size() == 0){
            return null;
        }
        for (ClientBean clientBean : clients) {
            if (clientBean != null && W100_INI_TYPE.equals(clientBean.getClientType())) {
                return clientBean;
            }
        }
        return null;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public CsUserAscriptionBean getCsUserAscriptionBean() {
        return csUserAscriptionBean;
    }

    public String getDiskpath() {
        return diskpath;
    }

    public String getEmail() {
        return email;
    }

    public int getModifyPassword() {
        return modifyPassword;
    }

    public String getNetelementip() {
        return netelementip;
    }

    public int getPasswordLeftValidDays() {
        return passwordLeftValidDays;
    }

    public int getPasswordNotifyDays() {
        return passwordNotifyDays;
    }

    public int getPasswordValidDays() {
        return passwordValidDays;
    }

    /**
     * Shortcut for the typed overload with W100_CLIENT_TYPE, returning the first non-null picture
     * entity of type "100".
     */
    public PictureEntityBean getPictureEntityBeanByType() {
        for (PictureEntityBean pictureEntityBean : pictureEntitys) {
            if (pictureEntityBean != null && W100_CLIENT_TYPE.equals(pictureEntityBean.getType())) {
                return pictureEntityBean;
            }
        }
        return null;
    }

    public PictureEntityBean getPictureEntityBeanByType(String type) {
        for (PictureEntityBean pictureEntityBean : pictureEntitys) {
            // A null type never matches, so the method returns null without comparing.
            if (pictureEntityBean != null && type != null && type.equals(pictureEntityBean.getType())) {
                return pictureEntityBean;
            }
        }
        return null;
    }

    public List<PictureEntityBean> getPictureEntitys() {
        return pictureEntitys;
    }

    /**
     * Returns the live list: parseDataJson clears and refills this same object, so a list a caller
     * holds changes with it.
     */
    public List<CsServerListBean> getServerList() {
        return serverList;
    }

    public int getStrongPassword() {
        return strongPassword;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public boolean ifSucc() {
        return result == VALUE_RESULT_SUCC;
    }

    /**
     * Replaces the parsed servers: the clear comes first so a second call does not append to the
     * first call's entries. With a two-element array the list ends with two beans in array order,
     * and an empty array leaves it empty. If an element is not a JSON object, getJSONObject throws
     * and the list keeps only the entries added before it.
     */
    public void parseDataJson(JSONArray serverList) throws JSONException {
        this.serverList.clear();

        for (int i = 0; i < serverList.length(); i++) {
            parseDataJson(serverList.getJSONObject(i));
        }
    }

    /**
     * The parameter shadows the field, so the field is reached only through this.serverList. Each
     * call appends one bean and never clears.
     */
    public void parseDataJson(JSONObject serverList) throws JSONException {

        CsServerListBean csServerListBean = new CsServerListBean();

        // optString and optInt fill missing keys with "" and 0, so a missing httpMode sets 0 and
        // replaces the bean's default of 1.
        csServerListBean.setCityName(serverList.optString(CsServerListBean.KEY_CITYNAME));
        csServerListBean.setId(serverList.optInt(CsServerListBean.KEY_ID));
        csServerListBean.setInnerIp(serverList.optString(CsServerListBean.KEY_INNERIP));
        csServerListBean.setIp(serverList.optString(CsServerListBean.KEY_IP));
        csServerListBean.setHttpMode(serverList.optInt(CsServerListBean.KEY_HTTP_MODE));
        csServerListBean.setHttpPort(serverList.optInt(CsServerListBean.KEY_HTTP_PORT));
        csServerListBean.setHttpsPort(serverList.optInt(CsServerListBean.KEY_HTTPS_PORT));

        // OAS values are set only when their key is present, so an absent key leaves the bean's
        // field null instead of the empty string that optString would store.
        if (serverList.has(CsServerListBean.KEY_OAS_IP_ADDRESS)) {
            csServerListBean.setOasIpAddress(serverList.getString(CsServerListBean.KEY_OAS_IP_ADDRESS));
        }
        if (serverList.has(CsServerListBean.KEY_OAS_PORT)) {
            csServerListBean.setOasPort(serverList.getString(CsServerListBean.KEY_OAS_PORT));
        }
        if (serverList.has(CsServerListBean.KEY_OAS_HTTPS_PORT)) {
            csServerListBean.setOasHttpsPort(serverList.getString(CsServerListBean.KEY_OAS_HTTPS_PORT));
        }

        this.serverList.add(csServerListBean);
    }

    public void setAlia(String alia) {
        this.alia = alia;
    }

    public void setAutoUpdate(int autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }


    public void setClients(List<ClientBean> clients) {
        this.clients = clients;
    }

    public void setCsUserAscriptionBean(CsUserAscriptionBean csUserAscriptionBean) {
        this.csUserAscriptionBean = csUserAscriptionBean;
    }

    public void setDiskpath(String diskpath) {
        this.diskpath = diskpath;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setModifyPassword(int modifyPassword) {
        this.modifyPassword = modifyPassword;
    }

    public void setNetelementip(String netelementip) {
        this.netelementip = netelementip;
    }

    public void setPasswordLeftValidDays(int passwordLeftValidDays) {
        this.passwordLeftValidDays = passwordLeftValidDays;
    }

    public void setPasswordNotifyDays(int passwordNotifyDays) {
        this.passwordNotifyDays = passwordNotifyDays;
    }

    public void setPasswordValidDays(int passwordValidDays) {
        this.passwordValidDays = passwordValidDays;
    }

    public void setPictureEntitys(List<PictureEntityBean> pictureEntitys) {
        this.pictureEntitys = pictureEntitys;
    }

    /**
     * Replaces the list reference; later parseDataJson calls clear and fill the list passed in
     * here.
     */
    public void setServerList(List<CsServerListBean> serverList) {
        this.serverList = serverList;
    }

    public void setStrongPassword(int strongPassword) {
        this.strongPassword = strongPassword;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CsLogin{");
        sb.append(super.toString());
        sb.append(",username:");
        sb.append(username);
        sb.append("autoUpdate:");
        sb.append(autoUpdate);
        sb.append(",clientVersion:");
        sb.append(clientVersion);
        sb.append(",strongPassword :");
        sb.append(strongPassword);
        sb.append(",modifyPassword:");
        sb.append(modifyPassword);
        sb.append(",passwordLeftValidDays:");
        sb.append(passwordLeftValidDays);
        sb.append(",passwordNotifyDays:");
        sb.append(passwordNotifyDays);
        sb.append(",passwordValidDays:");
        sb.append(passwordValidDays);
        sb.append(" clients: ");
        sb.append(clients.toString());
        sb.append(" pictureEntity: ");
        sb.append(pictureEntitys.toString());
        return sb.toString();
    }
}
