/*
 * Shows a fixed message through AlertHelper in the canvas context; the text is captured at
 * construction.
 */
package com.drasano.bVNC;

class ShowMessageRunnable implements Runnable {

	final RemoteCanvas canvas;
	final String message;

	ShowMessageRunnable(final RemoteCanvas canvas, final String message) {
		this.canvas = canvas;
		this.message = message;
	}

	@Override
	public void run() {
		AlertHelper.showMessage(canvas.getContext(), message);
	}
}
