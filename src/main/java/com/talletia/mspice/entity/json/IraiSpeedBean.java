/*
 * Wraps one IIraiEnvCheckCallBack.IraiSpeed value with a status result. ifSucc treats a result of
 * 0 as success, and toString appends the speed value's own text, or "null" when unset, to the
 * inherited text.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;

public class IraiSpeedBean extends ResultBean {

    public static final String TAG = IraiSpeedBean.class.getSimpleName();

    public static final int VALUE_RESULT_SUCC = 0;
    private IIraiEnvCheckCallBack.IraiSpeed iraiSpeed;


    public IIraiEnvCheckCallBack.IraiSpeed getIraiSpeed() {
        return iraiSpeed;
    }

    public void setIraiSpeed(IIraiEnvCheckCallBack.IraiSpeed iraiSpeed) {
        this.iraiSpeed = iraiSpeed;
    }

    @Override
    public String toString() {
        return TAG + "{" + super.toString() + ",iraiSpeed = " + iraiSpeed + "}";
    }

    @Override
    public boolean ifSucc() {
        return result == VALUE_RESULT_SUCC;
    }
}
