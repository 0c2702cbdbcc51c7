package com.talletia.mspice.ui.callback;

import com.talletia.mspice.h.a.login.PingResult;

/**
 * Receives the result of a ping round (loss and delay). The result is null when the ping failed.
 */
public interface INetPingCallBack {

    void onPing(PingResult result);
}
