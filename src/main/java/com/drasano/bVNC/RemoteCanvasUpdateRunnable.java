/*
 * When run, calls the activity's updateCanvas, so the update can be posted to a handler or view.
 */
package com.drasano.bVNC;

class RemoteCanvasUpdateRunnable implements Runnable {

	final RemoteCanvasActivity activity;

	RemoteCanvasUpdateRunnable(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateCanvas();
	}
}
