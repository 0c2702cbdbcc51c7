/*
 * Holds an IP address string with a status result. ifSucc is true only when result is 0, so
 * VALUE_RESULT_ERR and any other nonzero value count as failure.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;

public class IpAddrResultBean extends ResultBean {

    public static final String TAG = IpAddrResultBean.class.getSimpleName();
    public static final int VALUE_RESULT_ERR = 1;
    public static final int VALUE_RESULT_SUCC = 0;
    private String ip;

    public IpAddrResultBean() {
        setType(TAG);
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public boolean ifSucc() {
        return result == VALUE_RESULT_SUCC;
    }
}
