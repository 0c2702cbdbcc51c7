/*
 * Holds the login response: username, an auto-update flag and client version, and password-policy
 * values (strength flag, must-change flag, days left, notify days, validity days). The constructor
 * tags it with "CsLogin" via setType, and ifSucc reports success when the inherited result code is
 * 0. Fields are filled through setters. The KEY_* strings match the field names but are not read
 * in this class.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;

/**
 * C-C 协议认证登录返回封装类
 */
public class CsLoginBean extends ResultBean {

    /**
     * Same literal as CsGetUserInfoBean.TAG, so the two beans carry identical type strings.
     */
    public static final String TAG = "CsLogin";

    public static final String KEY_USERNAME = "username";
    public static final String KEY_AUTOUPDATE = "autoUpdate";
    public static final String KEY_CLIENTVERSION = "clientVersion";
    public static final String KEY_STRONGPASSWORD = "strongPassword";
    public static final String KEY_MODIFYPASSWORD = "modifyPassword";
    public static final String KEY_PASSWORD_LEFT_VALID_DAYS = "passwordLeftValidDays";
    public static final String KEY_PASSWORD_NOTIFY_DAYS = "passwordNotifyDays";
    public static final String KEY_PASSWORD_VALID_DAYS = "passwordValidDays";
    public static final String KEY_RESULT = "result";
    public static final String KEY_MESG = "mesg";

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

    private String username;
    /**
     * Each int field stays 0 until set; for autoUpdate, strongPassword and modifyPassword, 0 is
     * also the matching VALUE_*_NO constant.
     */
    private int autoUpdate;
    private String clientVersion;
    private int strongPassword;
    private int modifyPassword;
    /**
     * Day counts are stored exactly as given; nothing here checks that days left stay within the
     * validity period or that the values are non-negative.
     */
    private int passwordLeftValidDays;
    private int passwordNotifyDays;
    private int passwordValidDays;

    /**
     * Marks the bean's type with TAG before any field is set.
     */
    public CsLoginBean() {
        setType(TAG);
    }



    public int getAutoUpdate() {
        return autoUpdate;
    }


    public String getClientVersion() {
        return clientVersion;
    }


    public int getModifyPassword() {
        return modifyPassword;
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

    public int getStrongPassword() {
        return strongPassword;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public boolean ifSucc() {
        // Any other result, for example 1, makes this false whatever the other fields hold.
        return result == VALUE_RESULT_SUCC;
    }
    public void setAutoUpdate(int autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }


    public void setModifyPassword(int modifyPassword) {
        this.modifyPassword = modifyPassword;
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


    public void setStrongPassword(int strongPassword) {
        this.strongPassword = strongPassword;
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
        return sb.toString();
    }
}
