/*
 * Runnable that reaches the activity through its RefreshListener2 and calls refresh on its
 * dataManager.
 */
package com.talletia.mspice.ui.w100Config;

class RefreshRunnable implements Runnable {

    final RefreshListener2 refreshListener;

    RefreshRunnable(final RefreshListener2 refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.dataManager.refresh();
    }
}
