/*
 * Login button handler that closes an open slide menu first, then starts the login from the
 * clicked view.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class LoginPadClickListener implements View.OnClickListener {

	final LoginPadActivity activity;

	LoginPadClickListener(LoginPadActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.slideMenu.isOpen()) {
			activity.flipBackToLogin();
		}
		activity.doLogin(v);
	}
};
