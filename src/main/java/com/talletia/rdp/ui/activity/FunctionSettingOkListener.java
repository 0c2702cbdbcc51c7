package com.talletia.rdp.ui.activity;

import android.view.View;

import com.freerdp.freerdpcore.application.a;

/** Keeps the chosen function keys and shows them on the combination-key bar. */
class FunctionSettingOkListener implements View.OnClickListener {
	private final V2SessionActivity activity;

	FunctionSettingOkListener(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		a.a(activity.getApplicationContext());
		activity.functionSettingPanel.setVisibility(View.GONE);
		activity.refreshCombKeyLabels();
	}
}
