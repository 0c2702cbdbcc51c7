/*
 * Models the restart-desktop response: it carries the desktop uuid, reports success when the
 * inherited result code is 0, and maps restart error codes to localized messages through
 * getResultDetail.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.util.MyRInfo;

/**
 * 重启桌面响应的实体bean
 */

public class CsRestartDesktopBean extends ResultBean {

    public static final String TAG = CsRestartDesktopBean.class.getSimpleName();

    public static final String KEY_UUID = "uuid";
    public static final String KEY_RESULT = "result";
    public static final String KEY_MESG = "mesg";

    /**
     * Success code checked by ifSucc; getResultDetail has no case for it, so 0 gets the success
     * message by default.
     */
    public static final int VALUE_RESULT_SUCC = 0;

    /***
     * 重启桌面调用接口errcode 1000：验证网络失败
     */
    public static final int VALUE_RESTART_ERR_CHECK_NETWORK = 1000;
    /***
     * 重启桌面调用接口errcode 1001：获取锁失败或者操作cur失败，发生错误
     */
    public static final int VALUE_RESTART_ERR_CURLOPER = 1001;
    /***
     * 重启桌面调用接口errcode 1002：不支持此类请求
     */
    public static final int VALUE_RESTART_ERR_TYPE = 1002;
    /***
     * 重启桌面调用接口errcode 1003：VM卡死或者异常
     */
    public static final int VALUE_RESTART_ERR_ABNORMAL = 1003;
    /***
     * 返回非法的MAC和IEMI错误码
     */
    public static final int IMEI_MAC_INVAIL = 30011001;

    private String uuid;

    public CsRestartDesktopBean() {
        setType(TAG);
    }

    public String getResultDetail(int errorCode) {
        // Starts from the success message and lets the switch overwrite it for the five listed
        // codes. For example, 1002 returns the restart_desktop_type_error text, while an unlisted
        // code such as 7 matches no case and keeps the success text.
        String mesg = MyRInfo.getStringByID(R.string.restart_desktop_success);
        switch (errorCode) {
            case VALUE_RESTART_ERR_CHECK_NETWORK:
                mesg = MyRInfo
                        .getStringByID(R.string.restart_desktop_check_network_error);
                break;

            case VALUE_RESTART_ERR_CURLOPER:
                mesg = MyRInfo
                        .getStringByID(R.string.restart_desktop_curloper_error);
                break;

            case VALUE_RESTART_ERR_TYPE:
                mesg = MyRInfo.getStringByID(R.string.restart_desktop_type_error);
                break;

            case VALUE_RESTART_ERR_ABNORMAL:
                mesg = MyRInfo
                        .getStringByID(R.string.restart_desktop_abnormal_error);
                break;

            // Handled in the same switch even though this code lies outside the 1000-1003 restart
            // range.
            case IMEI_MAC_INVAIL:
                mesg = MyRInfo.getStringByID(R.string.imei_mac_invail);
                break;

        }

        return mesg;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean ifSucc() {
        return result == VALUE_RESULT_SUCC;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Appends the base toString and the uuid after an opening brace.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(super.toString());
        sb.append(", ");
        sb.append("uuid = ");
        sb.append(uuid);
        return sb.toString();
    }
}
