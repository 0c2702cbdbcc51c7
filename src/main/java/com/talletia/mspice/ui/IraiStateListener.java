/*
 * Receives speed results and network type changes forwarded by IraiLoginManager.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack.IraiType;

public interface IraiStateListener {
    void onSpeedChanged(ResultBean bean);
    void onTypeChanged(IraiType type);
}
