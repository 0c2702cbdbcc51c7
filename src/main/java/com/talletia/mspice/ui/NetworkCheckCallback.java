/*
 * Relays network-speed results to the activity's main handler and resumes a pending login once a
 * network type is reported.
 */
package com.talletia.mspice.ui;

import android.os.Message;
import android.util.Log;

import com.talletia.mspice.NetSpeedChecker;
import com.talletia.mspice.NetSpeedListener;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;

/**
 * 网络速度检测回调，处理 onSpeedResult / onTypeResult
 */
class NetworkCheckCallback implements NetSpeedListener {

    final BaseLoginActivity activity;

    NetworkCheckCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeedResult(ResultBean result) {
        // Results are forwarded as code 17 only while NetSpeedChecker is enabled; otherwise code 0
        // is sent with no result.
        if (result != null
                && NetSpeedChecker.getInstance().isEnabled()) {

            Message m = new Message();
            m.what = 17;
            m.obj = result;
            activity.mainHandler.sendMessage(m);
        }else {
            Message m = new Message();
            m.what = 0;
            activity.mainHandler.sendMessage(m);
        }
    }

    @Override
    public void onTypeResult(IIraiEnvCheckCallBack.IraiType result) {
        // envType comes from the stored SpUtils LAN flag, not from the argument. The argument only
        // decides whether a pending login starts, and UNKNOWN holds it back.
        if (SpUtils.isInLan()){
            activity.envType = IIraiEnvCheckCallBack.IraiType.LAN;
        } else {
            activity.envType = IIraiEnvCheckCallBack.IraiType.INTERNET;
        }

        Message m = new Message();
        m.what = 0;
        activity.mainHandler.sendMessage(m);

        if (activity.envType != null) {
            Log.d(BaseLoginActivity.TAG, "mIraiNetwork=" + activity.envType);
        }
        if (activity.loginPending
                && result != IIraiEnvCheckCallBack.IraiType.UNKNOWN) {
            activity.performLogin();
        }
    }
}
