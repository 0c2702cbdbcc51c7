/*
 * Forwards service connection events to an ABinderFragmentActivity and stores the service taken
 * from the binder before notifying it.
 */
package com.talletia.mspice.uipad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talletia.mspice.ui.IraiServiceBinder;

class BinderServiceConnection implements ServiceConnection {
	final ABinderFragmentActivity activity;

	BinderServiceConnection(ABinderFragmentActivity a) {
		activity = a;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// The binder must be an IraiServiceBinder or this cast throws; iraiService is set first so
		// onBinderConnected can already use it.
		activity.iraiService = ((IraiServiceBinder) service).getService();
		activity.onBinderConnected(className);
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		activity.onBinderDisconnected(arg0);
	}
}
