/*
 * Receives ping results and forwards the delay and packet loss to the activity's handler as a
 * MSG_PING_DELAY message, which ActivityHandler shows on screen. A null result sends nothing.
 */
package com.drasano.bVNC;

import android.os.Message;

import com.talletia.mspice.h.a.login.PingResult;
import com.talletia.mspice.ui.callback.INetPingCallBack;
import com.talletia.mspice.util.Logcat;

    class PingListener implements INetPingCallBack {
        final RemoteCanvasActivity activity;

        PingListener(final RemoteCanvasActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPing(final PingResult pResult) {
            Logcat.d(RemoteCanvasActivity.TAG, "onPing............" + pResult);
            int lostPersent = 0;
            if (pResult != null) {
                int delay = 0;
                if (pResult!=null) {
                    // The delay time is narrowed to int before it is sent.
                    delay = pResult!=null ? (int) pResult.getDelayTime() : 0;
                    lostPersent = pResult.getLossPacket();
                }
                Message m = Message.obtain();
                m.what = ActivityHandler.MSG_PING_DELAY;
                // Autoboxed to Integer, which ActivityHandler unboxes with an (int) cast.
                m.obj = delay;
                m.arg1 = lostPersent;
                // The result is handed to the handler instead of updating views here, so
                // showNetworkState runs on the handler's thread.
                activity.handler.sendMessage(m);
                Logcat.d(RemoteCanvasActivity.TAG, "tzl delay=====" + delay + ",lossPacket============" + lostPersent);
            }
        }
    }
