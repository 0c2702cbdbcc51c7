/*
 * Runnable, run off the main thread, that asks the upgrade activity's ConfigController to refresh
 * its item list.
 */
package com.talletia.mspice.ui.w100Config;

class RefreshTask implements Runnable {
    final RefreshListener refreshListener;

    RefreshTask(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.dataManager.refresh();
    }
}
