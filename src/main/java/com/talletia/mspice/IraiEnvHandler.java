/*
 * Runs the IraiEnvChecker loop on the looper of the thread that built the checker, reading and
 * writing the checker's fields directly. Classification results (MSG_NETSPEED_STATE,
 * MSG_SPEED_TYPE) set the type and notify the callback. Each speed result (MSG_SPEED) schedules
 * the next speed check after DELAY_MS, through MSG_LAN in LAN mode or MSG_RECHECK otherwise, which
 * gives a 12000 ms polling cycle. MSG_RESTART reruns the whole check, and MSG_TIMEOUT reports
 * TIMEOUT if classification never finished.
 */
package com.talletia.mspice;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.entity.json.IraiSpeedBean;
import com.talletia.mspice.h.a.login.PingResult;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.util.Logcat;

class IraiEnvHandler extends Handler {
    IraiEnvHandler(IraiEnvChecker iraiEnvChecker) {
        envChecker = iraiEnvChecker;

    }

    /**
     * 12000 ms: the retry delay after no network is found, and the gap between speed reports.
     */
    public static final int DELAY_MS = 8000 + 4000;
    public static final int MSG_RESTART = 1;
    public static final int MSG_RECHECK = 5;
    public static final int MSG_LAN = 2;
    public static final int MSG_NETSPEED_STATE = 0;
    public static final int MSG_SPEED_TYPE = 3;
    public static final int MSG_SPEED = 4;
    /**
     * A what code, not a duration; the timeout delay itself is 6000 ms.
     */
    public static final int MSG_TIMEOUT = 10000;
    final IraiEnvChecker envChecker;

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_NETSPEED_STATE :
                envChecker.checkDone = true;
                // The ping result is read from the checker's speedMeter when the message arrives.
                PingResult result = (PingResult) envChecker.speedMeter.getResult();
                if (result != null)
                    Logcat.d(IraiEnvChecker.TAG, "MSG_NETSPEED_STATE " + result.toString());
                envChecker.type = envChecker.resolveType(result);
                Logcat.d(IraiEnvChecker.TAG, "MSG_NETSPEED_STATE : " + envChecker.type);

                // INTERNET goes to a plain speed report. LAN and UNKNOWN go to speed-based
                // classification, guarded by a 6000 ms (3 * 1000 * 2) MSG_TIMEOUT.
                if (envChecker.type == IIraiEnvCheckCallBack.IraiType.NONE
                        || envChecker.type == IIraiEnvCheckCallBack.IraiType.INTERNET) {
                    envChecker.checkBySpeed(envChecker.type);
                }
                else {
                    envChecker.checkBySpeed(IIraiEnvCheckCallBack.IraiType.IDLE);
                    envChecker.handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3 * 1000 * 2);
                }

                // The callback gets the ping-derived type even though a speed-based type may
                // replace it later.
                if (envChecker.callBack != null) {
                    envChecker.callBack.onIraiType(envChecker.type);
                }

                break;
            // stopCheck clears queued messages and type, then startCheck runs again with the saved
            // address and mode.
            case MSG_RESTART :
                envChecker.stopCheck();
                envChecker.startCheck(envChecker.checkAddr, envChecker.lanMode);
                break;
            case MSG_LAN :
                envChecker.checkBySpeed(IIraiEnvCheckCallBack.IraiType.LAN);
                break;
            case MSG_SPEED_TYPE :
                envChecker.checkDone = true;
                IraiSpeedBean result1 = (IraiSpeedBean) envChecker.speedInvoker.getResult();
                Logcat.i(IraiEnvChecker.TAG, "网络质量: MSG_IRAI_CHECK_TYPE_BY_SPEED : " + result1.toString());
                // Only a BAD speed counts as INTERNET; every other speed rating is treated as LAN.
                if (result1.getIraiSpeed() == IIraiEnvCheckCallBack.IraiSpeed.BAD) {
                    envChecker.type = IIraiEnvCheckCallBack.IraiType.INTERNET;
                }
                else {
                    envChecker.type = IIraiEnvCheckCallBack.IraiType.LAN;
                }
                Logcat.i(IraiEnvChecker.TAG, "网络质量: MSG_IRAI_CHECK_TYPE_BY_SPEED : " + envChecker.type);
                if (envChecker.callBack != null) {
                    envChecker.callBack.onIraiType(envChecker.type);
                }
                break;
            case MSG_SPEED :
                // A duplicate MSG_SPEED and any pending timeout are dropped before the next poll
                // is scheduled.
                removeMessages(MSG_SPEED);
                removeMessages(MSG_TIMEOUT);
                IraiSpeedBean result2 = (IraiSpeedBean) envChecker.speedInvoker.getResult();
                if (envChecker.callBack != null) {
                    envChecker.callBack.onIraiSpeed(result2);
                }
                // In LAN mode the next check always speed-tests checkAddr as LAN. Otherwise
                // MSG_RECHECK reuses the current type, so INTERNET keeps polling with a null
                // address.
                if (!envChecker.lanMode) {
                    envChecker.handler.sendEmptyMessageDelayed(MSG_RECHECK, DELAY_MS);
                }
                else {
                    envChecker.handler.sendEmptyMessageDelayed(MSG_LAN, DELAY_MS);
                }
                break;
            case MSG_RECHECK :
                envChecker.checkBySpeed(envChecker.type);
                break;
            case MSG_TIMEOUT :
                Logcat.d(IraiEnvChecker.TAG, "MSG_IRAI_CHECK_TYPE_TIMEOUT");
                // TIMEOUT is reported only when no classification has set checkDone. For example,
                // when no MSG_SPEED_TYPE answer comes within 6000 ms, type becomes TIMEOUT and the
                // following checkBySpeed sends MSG_SPEED against checkAddr.
                if (envChecker.callBack != null && !envChecker.checkDone) {
                    envChecker.type = IIraiEnvCheckCallBack.IraiType.TIMEOUT;
                    envChecker.callBack.onIraiType(envChecker.type);
                }
                envChecker.checkBySpeed(envChecker.type);

                break;

            default :
                break;

        }
    }

}
