package com.talletia.rdp.ui.activity;

import android.view.View;

import com.freerdp.freerdpcore.application.a;

/** Pins or unpins the combination-key bar and keeps the choice. */
class PosfixClickListener implements View.OnClickListener {
	private final V2SessionActivity activity;

	PosfixClickListener(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		a.a(!a.d());
		a.a(activity.getApplicationContext());
		activity.refreshDeskMark();
	}
}
