/*
 * Handles an unbind request from the list adapter by starting a new BindTerminalThread, so the
 * service call runs off the calling thread.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.adapter.UnbindRequestListener;

class BindTerminalListener implements UnbindRequestListener {

    final BindTerminalListActivity activity;

    BindTerminalListener(BindTerminalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestUnbind(String terminalId) {

        Thread t = new BindTerminalThread(this, terminalId);
        t.start();
    }
}
