/*
 * Callback that receives the list of AddressIpBean entries once loading has finished.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.entity.json.AddressIpBean;

import java.util.List;

/**
 * AddressIP 加载结果回调接口
 */
public interface AddressIpCallback {
    void onAddressIpsLoaded(List<AddressIpBean> addressIps);
}
