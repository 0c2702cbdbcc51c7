/*
 * Shows a titled alert through AlertHelper in the canvas context; the title and message are fixed
 * at construction.
 */
package com.drasano.bVNC;

class ShowTitledMessageRunnable implements Runnable {

	final RemoteCanvas canvas;
	final String title;
	final String message;

	ShowTitledMessageRunnable(final RemoteCanvas canvas, final String title, final String message) {
		this.canvas = canvas;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		AlertHelper.showTitledMessage(canvas.getContext(), title, message);
	}
}
