/*
 * Dismisses the activity's popup dialog on click, and does nothing when no popup exists.
 */
package com.drasano.bVNC;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {

	final RemoteCanvasActivity activity;

	DismissPopupListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.popupDialog != null) {
			activity.popupDialog.dismiss();
		}
	}
}
