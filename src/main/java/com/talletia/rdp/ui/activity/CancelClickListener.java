/*
 * Sets combKeyPanel to GONE, so the panel takes no layout space until it is made visible again.
 */
package com.talletia.rdp.ui.activity;

import android.view.View;

/** Closes the combination-key bar. */
class CancelClickListener implements View.OnClickListener {
	private final V2SessionActivity activity;

	CancelClickListener(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.combKeyPanel.setVisibility(View.GONE);
	}
}
