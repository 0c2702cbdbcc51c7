/*
 * On click, cancels the dialog and then clears the activity's finishOnCancel flag.
 */
package com.drasano.bVNC;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final RemoteCanvasActivity activity;

	CancelDialogListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
		activity.finishOnCancel = false;
	}
}
