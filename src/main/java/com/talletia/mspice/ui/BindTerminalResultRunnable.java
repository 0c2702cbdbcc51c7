/*
 * Carries an unbind outcome into notifyListChanged, wrapped as a Runnable so it can be posted to
 * another thread.
 */
package com.talletia.mspice.ui;

class BindTerminalResultRunnable implements Runnable {
    final BindTerminalListActivity activity;
    final boolean connected;

    BindTerminalResultRunnable(BindTerminalListActivity activity, boolean b) {
        this.activity = activity;
        this.connected = b;
    }

    @Override
    public void run() {
        activity.notifyListChanged(connected);
    }
}
