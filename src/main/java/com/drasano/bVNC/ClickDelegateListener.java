/*
 * Sends every click to the activity's buttonClick and passes the clicked view along.
 */
package com.drasano.bVNC;

import android.view.View;

class ClickDelegateListener implements View.OnClickListener {

	final RemoteCanvasActivity activity;

	ClickDelegateListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.buttonClick(v);
	}
}
