/*
 * Holds the token response: an access token string and its validTime string, tagged with the
 * class's simple name as its type, and counted successful when the inherited result code equals
 * VALUE_RESULT_SUCC (0).
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;

public class CsGetTokenBean extends ResultBean {

    public static final String TAG = CsGetTokenBean.class.getSimpleName();

    public static final String KEY_RESULT = "result";
    public static final String KEY_MESG = "mesg";
    public static final String KEY_ACCESSTOKEN = "accessToken";
    public static final String KEY_VALIDTIME = "validTime";
    /**
     * 请求成功返回值
     */
    public static final int VALUE_RESULT_SUCC = 0;

    private String accessToken;
    /**
     * validTime is kept as the raw string; nothing here parses it to a number or a date.
     */
    private String validTime;

    public CsGetTokenBean() {
        setType(TAG);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getValidTime() {
        return validTime;
    }

    @Override
    public boolean ifSucc() {
        // Any nonzero result, such as 1, makes this false.
        return result == VALUE_RESULT_SUCC;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
