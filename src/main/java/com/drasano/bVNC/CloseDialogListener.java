/*
 * Dismisses the dialog on click, whichever button was pressed.
 */
package com.drasano.bVNC;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

	final RemoteCanvasActivity activity;

	CloseDialogListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
