/*
 * Worker thread, started from BindDialogCallback2.onBind, that asks the bound service proxy to
 * bind hardware.
 */
package com.talletia.mspice.ui;

class RestartThread extends Thread {
    final BindDialogCallback2 listener;

    RestartThread(BindDialogCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.handler.activity.iraiServiceBinderProxy.requestBindHardware();
    }
}
