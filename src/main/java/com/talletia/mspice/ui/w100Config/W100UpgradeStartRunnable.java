/*
 * Runnable that starts the download, reading selectedItem and downloadDir from the activity at run
 * time, not at construction.
 */
package com.talletia.mspice.ui.w100Config;

class W100UpgradeStartRunnable implements Runnable {
    final W100UpgradeActivity activity;

    W100UpgradeStartRunnable(W100UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataManager.downloadFiles(activity.selectedItem, activity.downloadDir);
    }
}
