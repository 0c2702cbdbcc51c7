/*
 * Worker-thread part of checkType: sets the checker's type to LAN or INTERNET from SpUtils.isInLan
 * and starts the speed check from this thread. It then posts IraiTypeNotifyTask to the main thread
 * via RxAndroid, so callers get onIraiType on the main thread. The address lookup at the start is
 * only logged.
 */
package com.talletia.mspice;

import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

class IraiTypeCheckTask implements Runnable {
    IraiTypeCheckTask(IraiEnvChecker irai_envchecker) {
        envChecker = irai_envchecker;
    }

    final IraiEnvChecker envChecker;

    @Override
    public void run() {
        Logcat.i("hostAddress", "hostAddress="
                + NetworkUtil.getInetAddress("vpn-gateway.example"));
        if (SpUtils.isInLan()) {
            envChecker.type = IIraiEnvCheckCallBack.IraiType.LAN;
        }
        else {
            envChecker.type = IIraiEnvCheckCallBack.IraiType.INTERNET;
        }
        // The speed check starts before the callback is told the type.
        envChecker.checkBySpeed(envChecker.type);
        if (envChecker.callBack != null) {
            // notify the callback on the main thread
            AndroidSchedulers.mainThread().scheduleDirect(new IraiTypeNotifyTask(this));
        }
    }
}
