package com.talletia.mspice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talletia.mspice.usb.UsbmuxdManager;

/**
 * Holds the USB service while an activity of the app is in the foreground: the first acquire
 * enables it (UsbStateManager.reconnect registers the W100 listener), release gives it back.
 */
class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    final LifecycleRegistrar registrar;

    ActivityTracker(LifecycleRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        UsbmuxdManager.getInstance().acquire();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        UsbmuxdManager.getInstance().release();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
