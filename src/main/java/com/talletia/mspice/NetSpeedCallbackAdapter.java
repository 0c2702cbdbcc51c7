/*
 * Forwards IIraiEnvCheckCallBack events from IraiEnvChecker to NetSpeedChecker, which passes them
 * to its current NetSpeedListener or drops them when none is set.
 */
package com.talletia.mspice;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;

class NetSpeedCallbackAdapter implements IIraiEnvCheckCallBack {

    final NetSpeedChecker manager;

    NetSpeedCallbackAdapter(NetSpeedChecker manager) {
        this.manager = manager;
    }

    @Override
    public void onIraiSpeed(ResultBean resultBean) {
        manager.notifySpeed(resultBean);
    }

    @Override
    public void onIraiType(IIraiEnvCheckCallBack.IraiType iraiType) {
        manager.notifyType(iraiType);
    }
}
