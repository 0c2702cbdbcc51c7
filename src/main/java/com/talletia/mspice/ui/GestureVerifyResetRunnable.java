package com.talletia.mspice.ui;

/**
 * Ends the lock: clears lockedOut and the failure count so patterns are checked again.
 */
class GestureVerifyResetRunnable implements Runnable {
    final GestureVerifyActivity activity;

    GestureVerifyResetRunnable(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockedOut = false;
        activity.attemptCount = 0;
    }
}
