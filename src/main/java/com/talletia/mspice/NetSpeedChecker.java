/*
 * Shares one IraiEnvChecker among callers through a start count: startCheck increments it and
 * starts the checker if it is idle, and stopCheck decrements it and stops the checker only at
 * zero. Results return through NetSpeedCallbackAdapter to the latest listener, and a network
 * change restarts the check with fresh addresses.
 */
package com.talletia.mspice;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.receiver.network.NetworkChangeListener;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.util.Logcat;
import com.zx.network.connectionclass.ConnectionClassManager;

/**
 * 网络测速管理
 */
public class NetSpeedChecker implements NetworkChangeListener {

    private final static String TAG = "CheckNetAndSpeendAction";

    //网络测速
    private IraiEnvChecker connectionChecker;
    private IIraiEnvCheckCallBack callback;
    private NetSpeedListener listener;

    private volatile boolean enabled = true;
    private static NetSpeedChecker instance;

    private NetSpeedChecker() {
    }

    public static NetSpeedChecker getInstance() {
        if (instance == null) {
            instance = new NetSpeedChecker();
        }
        return instance;
    }

    void notifySpeed(ResultBean resultBean) {
        if (listener != null) {
            listener.onSpeedResult(resultBean);
        }
    }

    void notifyType(IIraiEnvCheckCallBack.IraiType type) {
        if (listener != null) {
            listener.onTypeResult(type);
        }
    }

    @Override
    public void onNetworkChanged(int netwrokState) {
        // With one active caller, stopCheck drops the count to 0 and stops the checker, then
        // startCheck raises it to 1 and restarts with the current IP, keeping the same listener.
        if (connectionChecker != null && localCount > 0) {
            stopCheck();
            startCheck(listener);
        }
    }

    // 启动检测的调用次数，归零时才真正停止检测
    private static int localCount = 0;

    public void startCheck(NetSpeedListener listener) {

        localCount++;

        // Each call replaces the listener, so only the last caller receives results.
        this.listener = listener;
        if (connectionChecker == null) {
            connectionChecker = new IraiEnvChecker();
            callback = new NetSpeedCallbackAdapter(NetSpeedChecker.this);
            connectionChecker.setCallBack(callback);
        }

        if (!connectionChecker.isRunning()) {
            String lastIP = SpUtils.getLastIRAIIp();
            boolean inLan = SpUtils.isInLan();
            Logcat.i(TAG, "网络质量：重新启动检测，IP=" + lastIP + ",cagip=" + SpUtils.getLastVPNIp());
            // A null or blank last IRAI IP falls back to the last VPN IP.
            if (lastIP == null || lastIP.trim().length() == 0) {
                lastIP = SpUtils.getLastVPNIp();
            }

            Logcat.i(TAG, "网络质量：重新启动检测，isInLan=" + inLan + ",lastIraiIp=" + lastIP);
            // ConnectionClassManager statistics are cleared and enabled is reset to true before
            // each fresh start.
            resetSpeedStats();
            connectionChecker.startCheck(lastIP, SpUtils.isInLan());
        }
    }

    private void resetSpeedStats() {
        ConnectionClassManager.getInstance().reset();
        enabled = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 停止网络状态检测
     */
    public void stopCheck() {
        // Two startCheck calls followed by one stopCheck leave the count at 1 and the checker
        // running.
        localCount--;
        if (connectionChecker != null
                && connectionChecker.isRunning()
                && localCount == 0) {
            connectionChecker.stopCheck();
        }
    }
}
