/*
 * Tells the canvas callback that the canvas has updated, and does nothing when no callback is set.
 */
package com.drasano.bVNC;

class CanvasCallbackRunnable implements Runnable {

	final RemoteCanvas canvas;

	CanvasCallbackRunnable(final RemoteCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void run() {
		if (canvas.canvasCallback != null) {
			canvas.canvasCallback.onCanvasUpdated(canvas);
		}
	}
}
