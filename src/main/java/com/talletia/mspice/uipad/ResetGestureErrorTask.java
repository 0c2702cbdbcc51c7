/*
 * Runnable that lifts the gesture lock: when run, it clears lockedOut and zeroes failedAttempts on
 * the activity.
 */
package com.talletia.mspice.uipad;

class ResetGestureErrorTask implements Runnable
{
    final GestureVerifyPadActivity activity;

    ResetGestureErrorTask(GestureVerifyPadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.lockedOut = false;
        activity.failedAttempts = 0;

    }
}
