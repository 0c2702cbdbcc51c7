/*
 * Closes the canvas connection and finishes the activity that hosts it; the canvas context must be
 * an Activity or the cast fails.
 */
package com.drasano.bVNC;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {

	final RemoteCanvas canvas;

	FinishActivityListener(final RemoteCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		canvas.closeConnection();
		((Activity) (canvas.getContext())).finish();
	}
}
