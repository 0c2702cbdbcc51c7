/*
 * Runnable that calls the activity's sendSelected on whichever thread it is scheduled on.
 */
package com.talletia.mspice.ui.w100Config;

class ConfigureLoadTask implements Runnable {

    final W100ConfigureActivity activity;

    ConfigureLoadTask(final W100ConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendSelected();
    }
}
