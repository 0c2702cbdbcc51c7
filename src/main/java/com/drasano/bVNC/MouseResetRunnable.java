/*
 * When run, turns the canvas mouse off.
 */
package com.drasano.bVNC;

class MouseResetRunnable implements Runnable {

	final RemoteCanvasActivity activity;

	MouseResetRunnable(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.canvas.setMouseEnabled(false);
	}
}
