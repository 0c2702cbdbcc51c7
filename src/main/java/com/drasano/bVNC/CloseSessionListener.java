/*
 * On click, passes the session's fingerprint and host key to the communicator, saves them to the
 * database, releases the session data and wakes one thread waiting on the canvas.
 */
package com.drasano.bVNC;

import android.content.DialogInterface;

class CloseSessionListener implements DialogInterface.OnClickListener {

	final RemoteCanvas canvas;

	CloseSessionListener(final RemoteCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Both values are read here because sessionData is released and nulled a few steps later.
		canvas.communicator.setFingerprint(canvas.sessionData.getFingerprint());
		canvas.communicator.setHostKey(canvas.sessionData.getHostKey());
		canvas.communicator.save(canvas.outputStream.openDatabase());
		canvas.outputStream.close();
		canvas.sessionData.release();
		canvas.sessionData = null;
		// notify needs the canvas monitor, and it wakes only one waiter.
		synchronized (canvas) {
			canvas.notify();
		}
	}
}
