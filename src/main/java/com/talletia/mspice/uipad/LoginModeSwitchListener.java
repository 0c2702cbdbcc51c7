/*
 * Toggles the login screen between username-and-password mode and SMS-code mode. The current mode
 * is read from SpUtils on each click and the opposite one is written back, so every click
 * alternates. The button label, name hint, user icon and visible input rows change along with it.
 */
package com.talletia.mspice.uipad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;

class LoginModeSwitchListener implements View.OnClickListener {
	final LoginPadActivity activity;

	LoginModeSwitchListener(LoginPadActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		ImageView userImageview = (ImageView) activity.findViewById(R.id.baseactivity_user_text);
		RelativeLayout passwordLayout = (RelativeLayout) activity.findViewById(R.id.password_relative);
		RelativeLayout timePassLayout = (RelativeLayout) activity.findViewById(R.id.timepass_relative);
		RelativeLayout smsverificationLayout = (RelativeLayout) activity.
				findViewById(R.id.smsverification_relative);
		// Read at click time, so it reflects the mode now shown; true means the SMS form is
		// visible and this click switches to password.
		boolean isSmsCodeLoginMode = SpUtils.isSmscodeloginMode();
		if (isSmsCodeLoginMode) {
			activity.modeChangeButton.setText(R.string.gesture_phoneNumberLogin);
			activity.nameEdit.setHintText(R.string.login_username_comm_hint);
			//password
			passwordLayout.setVisibility(View.VISIBLE);
			// The timed-password row stays hidden in both modes.
			timePassLayout.setVisibility(View.GONE);
			smsverificationLayout.setVisibility(View.GONE);
			userImageview.setBackground(activity.getResources().getDrawable(R.drawable.login_user));
			SpUtils.setSmscodeloginMode(false);
		} else {
			activity.modeChangeButton.setText(R.string.gesture_usernameLogin);
			activity.nameEdit.setHintText(R.string.login_phoneNumer_hint);
			//smscode
			passwordLayout.setVisibility(View.GONE);
			timePassLayout.setVisibility(View.GONE);
			smsverificationLayout.setVisibility(View.VISIBLE);
			userImageview.setBackground(activity.getResources().getDrawable(R.drawable.pad_phone));
			SpUtils.setSmscodeloginMode(true);
		}
	}
}
