/*
 * Matches the tapped Button's text against the entries of functionKeys. It sends the d value of
 * the first entry whose g is set and whose b or c equals that text; no match sends nothing.
 */
package com.talletia.rdp.ui.activity;

import android.view.View;
import android.widget.Button;

import com.freerdp.freerdpcore.application.b;

/** Sends the key combination whose label the tapped button shows. */
class CombKeyClickListener implements View.OnClickListener {
	private final V2SessionActivity activity;

	CombKeyClickListener(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String label = ((Button) v).getText().toString();
		for (b key : activity.functionKeys) {
			if (key.g && (label.equals(key.b) || label.equals(key.c))) {
				activity.sendKeys(key.d);
				return;
			}
		}
	}
}
