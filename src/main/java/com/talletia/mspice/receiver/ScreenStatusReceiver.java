/*
 * Receives screen-on and screen-off broadcasts, logs each one and forwards it to one optional
 * ScreenStatusListener; any other action is ignored.
 */
package com.talletia.mspice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talletia.mspice.util.Logcat;

public class ScreenStatusReceiver extends BroadcastReceiver {
    private final String logTag = ScreenStatusReceiver.class.getSimpleName();
    public String SCREEN_ON = "android.intent.action.SCREEN_ON";

    public String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
    ScreenStatusListener listener;

    /**
     * Replaces any earlier listener; passing null stops forwarding, but logging continues.
     */
    public void setListener(ScreenStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logcat.d(logTag, "ScreenStatusReceiver onReceive");
        // Matches against the action strings held in the public fields, so changing those fields
        // changes which broadcasts are forwarded.
        if (SCREEN_ON.equals(intent.getAction())) {
            Log.e(logTag, SCREEN_ON);
            if (listener != null) {
                listener.onScreenOn();
            }
        } else if (SCREEN_OFF.equals(intent.getAction())) {
            Log.e(logTag, SCREEN_OFF);
            if (listener != null) {
                listener.onScreenOff();
            }
        }

    }
}
