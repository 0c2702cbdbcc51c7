/*
 * Result bean that names its own type after its class and adds an integer error code for a VPN
 * connection attempt.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;

public class VPNResultBean extends ResultBean {
	public final static String TAG = VPNResultBean.class.getSimpleName();
	
	/**
	 * Values stored in errCode: zero is success, and the codes run without gaps from 0 to 10.
	 */
	public static final int VPN_CONNECT_SUCCESS = 0;
	public static final int VPN_GET_IP_ADDR_ERR = 1;
	public static final int VPN_CONNECT_EXIT = 2;
	public static final int VPN_CONNECT_IO_ERROR = 3;
	public static final int VPN_CONNECT_RECONNECT = 4;
	public static final int VPN_CONNECT_CLOSED = 5;
	public static final int VPN_CONNECT_UNKNOWN_ERROR = 6;
	public static final int VPN_CONNECT_TIME_OUT = 7;
	public static final int VPN_CONNECT_FAILED = 8;
	public static final int VPN_GET_UAC_TOKEN_ERR = 9;
	public static final int VPN_VALID_CODE_ERR = 10;

	private int errCode;

	public VPNResultBean() {
		super();
		// Sets the inherited type to this class's simple name, VPNResultBean.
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
		// Wraps the parent's string form in this class's tag and appends the error code.
		return TAG + "{" + super.toString() + ", errCode = " + errCode + "}";
	}
}
