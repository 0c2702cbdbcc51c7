/*
 * When run, calls the activity's delayedInit.
 */
package com.drasano.bVNC;

class DelayedInitRunnable implements Runnable {

	final RemoteCanvasActivity activity;

	DelayedInitRunnable(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.delayedInit();
	}
}
