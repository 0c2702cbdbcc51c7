package com.talletia.rdp.ui.activity;

import android.view.View;

/** The add button of the combination-key bar opens the function-key settings. */
class AddCombKeyClickListener implements View.OnClickListener {
	private final V2SessionActivity activity;

	AddCombKeyClickListener(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.functionSettingPanel.setVisibility(View.VISIBLE);
	}
}
