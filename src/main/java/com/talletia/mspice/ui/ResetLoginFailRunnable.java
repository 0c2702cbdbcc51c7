/*
 * When run, clears the security screen's locked flag and resets its error counter to zero.
 */
package com.talletia.mspice.ui;

class ResetLoginFailRunnable implements Runnable {
    final SecurityActivity activity;

    ResetLoginFailRunnable(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.locked = false;
        activity.errorCount = 0;
    }
}
