/*
 * Click handler for a login text field: if the slide menu is open it first flips back to the login
 * view, then lets the field handle the click.
 */
package com.talletia.mspice.uipad;

import android.view.View;

import com.talletia.mspice.ui.listener.ViewClickListener;
import com.talletia.mspice.view.MyEditTextView;

public class EditTextClickListener implements ViewClickListener {
	final LoginPadActivity activity;
	private MyEditTextView editText;

	public EditTextClickListener(LoginPadActivity a, MyEditTextView editText) {
		activity = a;
		this.editText = editText;
	}

	@Override
	public void onViewClick(View v) {
		if (activity.slideMenu.isOpen()) {
			activity.flipBackToLogin();
		}
		editText.handleClick(v);
	}
}
