/*
 * Classifies the network path to a VDI address as no network, LAN, internet, timeout or unknown,
 * then keeps measuring speed toward it and reports both through IIraiEnvCheckCallBack. startCheck
 * records the address and mode, then takes one of three routes: a LAN probe on a worker thread
 * followed by checkType, checkType on the calling thread, or a direct LAN speed check. Speed
 * requests carry a Message aimed at IraiEnvHandler, and that handler calls back into checkBySpeed,
 * so the checks form a repeating loop. stopCheck breaks the loop by cancelling both requests and
 * removing all seven queued message codes. The fields type, checkDone, checkAddr and lanMode are
 * shared with the handler and the check tasks in this package.
 */
package com.talletia.mspice;

import android.os.Message;

import com.talletia.mspice.h.a.login.PingParams;
import com.talletia.mspice.h.a.login.PingRequest;
import com.talletia.mspice.h.a.login.PingResult;
import com.talletia.mspice.http.invoker.HttpSpeedInvoker;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.NetworkUtil;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.VpnCagAddressAction;

/**
 * 检测Irai环境
 */
public class IraiEnvChecker {

    /**
     * Tag used for log lines by this class and by IraiEnvHandler.
     */
    public static final String TAG = IraiEnvChecker.class.getSimpleName();

    /** 检测回调 */
    IIraiEnvCheckCallBack callBack;

    /** Irai环境类型 */
    IIraiEnvCheckCallBack.IraiType type = IIraiEnvCheckCallBack.IraiType.IDLE;

    /** 主线程消息处理 */
    IraiEnvHandler handler = new IraiEnvHandler(this);

    /** 网络质量检测请求 */
    PingRequest speedMeter = new PingRequest();

    /** RAI速度检测请求 */
    HttpSpeedInvoker speedInvoker = new HttpSpeedInvoker();

    /** 是否在运行中 */
    private boolean running;

    /** 是否完成初步检测 */
    boolean checkDone;

    /** 是否直连内网检测 */
    boolean lanMode;

    /** RAI地址 */
    String checkAddr;

    /** 网络质量检测参数 */
    private PingParams speedRequest;

    /**
     * The ping host is chosen once here, so a VPN IP saved later is not picked up by an existing
     * checker.
     */
    public IraiEnvChecker() {
        initSpeedRequest();
    }

    /**
     * Maps a ping outcome to a type: no result gives UNKNOWN, and a loss of exactly 100 gives LAN.
     * Any other loss, for example 33 when one of three pings fails, gives INTERNET.
     */
    IIraiEnvCheckCallBack.IraiType resolveType(PingResult result) {
        IIraiEnvCheckCallBack.IraiType type = IIraiEnvCheckCallBack.IraiType.INTERNET;
        if (result == null) {
            type = IIraiEnvCheckCallBack.IraiType.UNKNOWN;
        }
        else if (result.getLossPacket() == 100) {
            type = IIraiEnvCheckCallBack.IraiType.LAN;
        }
        return type;
    }

    /**
     * Three pings go to the last VPN IP when one is stored and non-empty, otherwise to the default
     * internet ping address.
     */
    private void initSpeedRequest() {
        speedRequest = new PingParams();
        speedRequest.count = 3;
        speedRequest.host = SpUtils.getLastVPNIp() != null
                && SpUtils.getLastVPNIp().length() != 0 ? SpUtils.getLastVPNIp() : SpUtils.getDefaultInternetPingAddr();
    }

    /** 检测网络质量 */
    public void checkBySpeed(IIraiEnvCheckCallBack.IraiType iraiType) {
        // The message's what code decides which IraiEnvHandler case handles the result. IDLE asks
        // for a type decided by speed (MSG_SPEED_TYPE). Every other type asks for a plain speed
        // report (MSG_SPEED).
        Message msg = new Message();
        msg.setTarget(handler);
        String addr = checkAddr;
        Logcat.i(TAG, "网络质量: tocheckspeed: checkaddr = " + addr);
        if (iraiType == IIraiEnvCheckCallBack.IraiType.IDLE) {
            msg.what = IraiEnvHandler.MSG_SPEED_TYPE;
        }
        else if (iraiType == IIraiEnvCheckCallBack.IraiType.INTERNET) {
            msg.what = IraiEnvHandler.MSG_SPEED;
            // For INTERNET the request is sent with a null address instead of checkAddr.
            addr = null;
        }
        else {
            msg.what = IraiEnvHandler.MSG_SPEED;
        }

        Logcat.i(TAG, "网络质量: tocheckspeed: iraiType = " + iraiType);
        speedInvoker.sendRequest(addr, msg);
    }

    public void setCallBack(IIraiEnvCheckCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Same as the two-argument form with directMode false, so the network type is classified
     * first.
     */
    public boolean startCheck(String iraiAddr) {
        return startCheck(iraiAddr, false);
    }

    /**
     * Returns false and leaves all state untouched when neither the given address nor the stored
     * last VPN IP is available. Otherwise it returns true whichever of the three routes it starts.
     */
    public boolean startCheck(String iraiAddr, boolean directMode) {
        boolean toCheck = false;
        Logcat.i(TAG, "网络质量: iraiAddr***** : " + iraiAddr);
        if (!StringAction.isAvailable(iraiAddr)) {
            iraiAddr = SpUtils.getLastVPNIp();
        }
        Logcat.i(TAG, "网络质量: iraiAddr***=========** : " + iraiAddr);

        if (StringAction.isAvailable(iraiAddr)) {
            checkAddr = iraiAddr;
            lanMode = directMode;
            running = true;
            checkDone = false;
            // This route runs the LAN probe on a new thread and then checkType on that same
            // thread, so callbacks fired directly by checkType arrive off the main thread.
            if ("vdi.example".equals(SpUtils.getLastIRAIIp())) {// 局域网,直接走在网检测
                new Thread(new LanCheckTask(this)).start();
            }
            else {
                // Direct mode skips classification and goes straight to a LAN speed check against
                // checkAddr.
                if (!directMode) {
                    checkType();
                    Logcat.i(TAG, "网络质量: toStartCheck : " + type);
                }
                else {
                    checkBySpeed(IIraiEnvCheckCallBack.IraiType.LAN);
                }
            }
            toCheck = true;
        }

        return toCheck;
    }

    /**
     * Resets the flags and type to IDLE but keeps checkAddr and lanMode, which MSG_RESTART reuses
     * to start again.
     */
    public void stopCheck() {
        running = false;
        checkDone = false;
        type = IIraiEnvCheckCallBack.IraiType.IDLE;
        speedMeter.stopRequest();
        speedInvoker.stopRequest();

        // All queued message codes are dropped so that no late result or timer restarts the loop
        // after a stop.
        handler.removeMessages(IraiEnvHandler.MSG_NETSPEED_STATE);
        handler.removeMessages(IraiEnvHandler.MSG_SPEED_TYPE);
        handler.removeMessages(IraiEnvHandler.MSG_SPEED);
        handler.removeMessages(IraiEnvHandler.MSG_RESTART);
        handler.removeMessages(IraiEnvHandler.MSG_TIMEOUT);
        handler.removeMessages(IraiEnvHandler.MSG_RECHECK);
        handler.removeMessages(IraiEnvHandler.MSG_LAN);
    }

    /** 检测网络类型 */
    public void checkType() {
        // With no active network the type is NONE and a full restart is queued after DELAY_MS
        // (12000 ms). With mobile data, or a CAG address, the type is INTERNET and a speed check
        // follows at once. Any other case is decided on a worker thread.
        boolean ifNetworkActive = NetworkUtil.ifNetworkActive();
        boolean ifMobileActive = NetworkUtil.ifMobileActive();
        Logcat.d(TAG, "toCheckIria : ifActive = " + ifNetworkActive + ", ifMobileActive = " + ifMobileActive
                + "------------" + checkAddr);
        if (!ifNetworkActive) {
            type = IIraiEnvCheckCallBack.IraiType.NONE;
            checkDone = true;
            handler.sendEmptyMessageDelayed(IraiEnvHandler.MSG_RESTART, IraiEnvHandler.DELAY_MS);
            if (callBack != null) {
                callBack.onIraiType(type);
            }

        }
        else if (ifMobileActive || VpnCagAddressAction.getInstance().isCagAddress(checkAddr)) {// 回调提示检测到公网
            // The callback is told the type before the speed check starts.
            type = IIraiEnvCheckCallBack.IraiType.INTERNET;
            checkDone = true;
            if (callBack != null) {
                callBack.onIraiType(type);
            }
            checkBySpeed(type);
        }
        else {
            // IraiTypeCheckTask sets type, starts the speed check and posts the callback to the
            // main thread.
            new Thread(new IraiTypeCheckTask(this)).start();
        }
    }

    /**
     * Does nothing when not running. Otherwise isRunning reports false until the delayed
     * MSG_RESTART, 12000 ms later, calls startCheck again.
     */
    public void restartCheck() {
        if (running) {
            stopCheck();
            handler.sendEmptyMessageDelayed(IraiEnvHandler.MSG_RESTART, IraiEnvHandler.DELAY_MS);
        }
    }

}
