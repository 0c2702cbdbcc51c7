/*
 * Handles the app's local resume and background broadcasts. Resume cancels the owner's idle timer
 * and background restarts it from zero, so the timeout counts only unbroken background time.
 */
package com.talletia.mspice.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SecurityDaemonService$ActivityOnForegroundReciver extends
        BroadcastReceiver {

    final SecurityDaemonService owner;

    public SecurityDaemonService$ActivityOnForegroundReciver(SecurityDaemonService owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SecurityDaemonService.resumeAction)) {
            owner.cancelIdleTimer();
        } else if (intent.getAction().equals(SecurityDaemonService.backgroundAction)) {
            owner.cancelIdleTimer();
            owner.startIdleTimer();
        }
    }
}
