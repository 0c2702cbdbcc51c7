/*
 * Ignores the click, for dialog buttons that need a listener but no action.
 */
package com.drasano.bVNC;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final RemoteCanvasActivity activity;

	NoOpDialogListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
	}
}
