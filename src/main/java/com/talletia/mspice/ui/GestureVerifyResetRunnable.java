package com.talletia.mspice.ui;

/**
 * Ends the lock: clears checkDone and the failure count so patterns are checked again.
 */
class GestureVerifyResetRunnable implements Runnable {
    final GestureVerifyActivity activity;

    GestureVerifyResetRunnable(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkDone = false;
        activity.attemptCount = 0;
    }
}
