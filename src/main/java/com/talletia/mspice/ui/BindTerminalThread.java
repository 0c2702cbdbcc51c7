/*
 * Worker thread that asks the activity's service proxy to unbind one terminal. It then passes the
 * boolean result to notifyListChanged from this same thread.
 */
package com.talletia.mspice.ui;

class BindTerminalThread extends Thread {
    final BindTerminalListener listener;
    final String terminalId;

    BindTerminalThread(BindTerminalListener listener, String terminalId) {
        super();
        this.listener = listener;
        this.terminalId = terminalId;
    }

    @Override
    public void run() {
        boolean b = listener.activity.iraiServiceBinderProxy.requestUnbind(terminalId);
        listener.activity.notifyListChanged(b);
    }
}
