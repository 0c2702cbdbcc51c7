/*
 * Runnable that asks the given activity's dataManager to refresh, reading the field each time it
 * runs.
 */
package com.talletia.mspice.ui.w100Config;

class W100UpgradeCancelRunnable implements Runnable {
    final W100UpgradeActivity activity;

    W100UpgradeCancelRunnable(W100UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataManager.refresh();
    }
}
