/*
 * Runs requestBindHardware on the service proxy on its own thread, reaching the activity through
 * the callback and its handler.
 */
package com.talletia.mspice.uipad;

class UnbindRestartThread extends Thread {
	final BindStateCallback callback;

	UnbindRestartThread(BindStateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.handler.activity.iraiServiceBinderProxy
				.requestBindHardware();
	}

}
