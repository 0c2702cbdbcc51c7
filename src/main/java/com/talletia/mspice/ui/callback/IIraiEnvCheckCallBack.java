package com.talletia.mspice.ui.callback;

import com.talletia.mspice.entity.ResultBean;

/**
 * Receives the network environment of the cloud server: whether it is reached in the LAN or over
 * the internet (or not at all), and the measured speed (an IraiSpeedBean).
 */
public interface IIraiEnvCheckCallBack {

    /** Where the cloud server was reached. IDLE: not checked yet. */
    enum IraiType {
        LAN, INTERNET, TIMEOUT, NONE, IDLE, UNKNOWN
    }

    /** Speed class of the cloud server probe. */
    enum IraiSpeed {
        GOOD, MEDIUM, BAD
    }

    void onIraiType(IraiType type);

    void onIraiSpeed(ResultBean result);
}
