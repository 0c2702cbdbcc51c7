/*
 * Only hides functionSettingPanel. Keys already switched in the grid stay switched in
 * functionKeys, since nothing here resets them.
 */
package com.talletia.rdp.ui.activity;

import android.view.View;

/** Closes the function-key settings without keeping them. */
class FunctionSettingCloseListener implements View.OnClickListener {
	private final V2SessionActivity activity;

	FunctionSettingCloseListener(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.functionSettingPanel.setVisibility(View.GONE);
	}
}
