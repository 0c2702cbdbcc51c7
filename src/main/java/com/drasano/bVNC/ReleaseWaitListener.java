/*
 * Sets pendingRelease, then wakes all threads waiting on the canvas monitor, so each sees the flag
 * when it resumes.
 */
package com.drasano.bVNC;

import android.content.DialogInterface;

class ReleaseWaitListener implements DialogInterface.OnClickListener {

	final RemoteCanvas canvas;

	ReleaseWaitListener(final RemoteCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		canvas.pendingRelease = true;
		synchronized (canvas) {
			canvas.notifyAll();
		}
	}
}
