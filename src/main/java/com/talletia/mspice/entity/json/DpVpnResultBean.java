/*
 * Carries the outcome of a VPN connection as an integer errCode, with constants naming codes 0
 * through 7. The constructor tags the bean with its class name, and toString adds errCode to the
 * inherited text.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;

public class DpVpnResultBean extends ResultBean {

    public static final int VPN_CONNECT_IO_ERROR = 3;
    public static final int VPN_CONNECT_TIME_OUT = 7;
    public static final int VPN_CONNECT_UNKNOWN_ERROR = 6;
    public static final int VPN_CONNECT_EXIT = 2;
    public static final int VPN_CONNECT_RECONNECT = 4;
    public static final int VPN_CONNECT_CLOSED = 5;
    public static final int VPN_GET_IP_ADDR_ERR = 1;
    public static final int VPN_CONNECT_SUCCESS = 0;
    /**
     * Starts at 0, the same value as VPN_CONNECT_SUCCESS, until setErrCode stores another code;
     * any int is accepted.
     */
    private int errCode;

    public static final String TAG = DpVpnResultBean.class.getSimpleName();
    
    public DpVpnResultBean() {
        setType(TAG);
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
    
    
    @Override
    public String toString() {
        return TAG + "{" + super.toString() + ", errCode = " + errCode + "}";
    }

}
