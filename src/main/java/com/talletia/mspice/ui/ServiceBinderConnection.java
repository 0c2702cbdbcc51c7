/*
 * Connects a bound service to ABinderActivity. On connect, it casts the binder to
 * IraiServiceBinder, stores getService() in the activity's proxy field, and then notifies the
 * activity. On disconnect, it only notifies. The proxy is stored before onServiceBinderConnected
 * runs, so that callback can already use it.
 */
package com.talletia.mspice.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceBinderConnection implements ServiceConnection {
    final ABinderActivity activity;

    ServiceBinderConnection(ABinderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName,
                                   IBinder iBinder) {
        activity.iraiServiceBinderProxy = ((IraiServiceBinder) iBinder)
                .getService();
        activity.onServiceBinderConnected(componentName);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.onServiceBinderDisconnected(componentName);
    }
}
