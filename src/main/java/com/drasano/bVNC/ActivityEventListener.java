/*
 * Forwards screen status events to the canvas activity: screen off calls its onScreenLocked
 * handler, and screen on does nothing.
 */
package com.drasano.bVNC;

import com.talletia.mspice.receiver.ScreenStatusListener;

class ActivityEventListener implements ScreenStatusListener {

	final RemoteCanvasActivity activity;

	ActivityEventListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenOn() {

	}

	@Override
	public void onScreenOff() {
		activity.onScreenLocked();
	}
}
