/*
 * Runnable that retries the download by passing the activity's current selectedItem and
 * downloadDir to dataManager.downloadFiles.
 */
package com.talletia.mspice.ui.w100Config;

class W100UpgradeRetryRunnable implements Runnable {
    final W100UpgradeActivity activity;

    W100UpgradeRetryRunnable(W100UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataManager.downloadFiles(activity.selectedItem, activity.downloadDir);
    }
}
