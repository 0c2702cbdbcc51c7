/*
 * Receives every VpnConnector outcome; the bean's result code tells success from each failure
 * kind.
 */
package com.talletia.mspice;

import com.talletia.mspice.entity.ResultBean;

public interface VpnResultCallBack {
	public void onResult(ResultBean resultBean);
}
