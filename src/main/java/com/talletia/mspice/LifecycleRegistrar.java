package com.talletia.mspice;

import com.talletia.mspice.usb.UsbConnectionListener;

class LifecycleRegistrar implements UsbConnectionListener {

    final MyApplication application;

    LifecycleRegistrar(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onConnected() {
        application.registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    @Override
    public void onDisconnected() {

    }
}
