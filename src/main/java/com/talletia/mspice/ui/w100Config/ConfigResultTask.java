package com.talletia.mspice.ui.w100Config;

/**
 * Hands the outcome of a list refresh to the callback, on the thread it is scheduled on.
 */
class ConfigResultTask implements Runnable {

    final ConfigControllerCallback callback;

    final boolean success;

    ConfigResultTask(final ConfigControllerCallback callback, final boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
