/*
 * Shows a short toast with canvas.toastText, read when the task runs, not when it is created.
 */
package com.drasano.bVNC;

import android.widget.Toast;

class ShowStatusToastRunnable implements Runnable {

	final RemoteCanvas canvas;

	ShowStatusToastRunnable(final RemoteCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void run() {
		Toast.makeText(canvas.getContext(), canvas.toastText, Toast.LENGTH_SHORT).show();
	}
}
