/*
 * Dismisses the dialog on click; a dismiss, unlike a cancel, does not fire the dialog's cancel
 * listener.
 */
package com.drasano.bVNC;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final RemoteCanvasActivity activity;

	DismissDialogListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		dialog.dismiss();
	}
}
