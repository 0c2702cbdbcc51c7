/*
 * Shows the password-change layout, hides the second login layout and reloads the web view.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {
	final LoginPadActivity activity;

	WebReloadClickListener(LoginPadActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.modifyPswLayout.setVisibility(View.VISIBLE);
		activity.loginLayout2.setVisibility(View.GONE);
		activity.webView.reload();
	}
}
