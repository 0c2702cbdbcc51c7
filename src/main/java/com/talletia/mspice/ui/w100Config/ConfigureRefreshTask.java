/*
 * Runnable that calls refresh on the activity's dataManager, on whatever thread schedules it.
 */
package com.talletia.mspice.ui.w100Config;

class ConfigureRefreshTask implements Runnable {

    final W100ConfigureActivity activity;

    ConfigureRefreshTask(final W100ConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataManager.refresh();
    }
}
