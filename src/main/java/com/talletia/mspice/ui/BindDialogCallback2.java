/*
 * Bind dialog callback for MainActivityHandler. Unbinding opens BindTerminalListActivity from the
 * handler's activity. Binding asks the service proxy for a hardware bind on a new RestartThread,
 * so the request does not run on the calling thread.
 */
package com.talletia.mspice.ui;

import android.content.Intent;

import com.talletia.mspice.util.Logcat;

class BindDialogCallback2 implements BindDialogCallback {
    final MainActivityHandler handler;

    BindDialogCallback2(MainActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onUnbind() {
        Logcat.i(MainActivity.TAG,"dbg111_onUnBind_1");
        Intent intent  = new Intent();
        intent.setClass(handler.activity, BindTerminalListActivity.class);
        handler.activity.startActivity(intent);
    }

    @Override
    public void onBind() {
        Thread restartThread = new RestartThread(this);
        restartThread.start();
    }
}
