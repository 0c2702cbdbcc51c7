/*
 * When run, calls the canvas's updateView.
 */
package com.drasano.bVNC;

class UpdateRunnable implements Runnable {

	final RemoteCanvas canvas;

	UpdateRunnable(final RemoteCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void run() {
		canvas.updateView();
	}
}
