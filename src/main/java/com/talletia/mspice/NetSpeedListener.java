/*
 * Receives the speed results and network-type results that NetSpeedChecker forwards from its
 * IraiEnvChecker.
 */
package com.talletia.mspice;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;

public interface NetSpeedListener {
    void onSpeedResult(ResultBean resultBean);

    void onTypeResult(IIraiEnvCheckCallBack.IraiType iraiType);
}
