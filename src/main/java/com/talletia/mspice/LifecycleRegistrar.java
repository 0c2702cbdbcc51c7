/*
 * Registers an ActivityTracker on the application while a USB connection is up and removes it on
 * disconnect. On connect, any earlier tracker is replaced, so at most one is registered at a time.
 */
package com.talletia.mspice;

import com.talletia.mspice.usb.UsbConnectionListener;

class LifecycleRegistrar implements UsbConnectionListener {

    final MyApplication application;

    private ActivityTracker tracker;

    LifecycleRegistrar(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onConnected() {
        if (tracker != null) {
            application.unregisterActivityLifecycleCallbacks(tracker);
        }
        tracker = new ActivityTracker(this);
        application.registerActivityLifecycleCallbacks(tracker);
    }

    @Override
    public void onDisconnected() {
        if (tracker != null) {
            application.unregisterActivityLifecycleCallbacks(tracker);
            tracker = null;
        }
    }
}
