/*
 * Countdown for the SMS send button: each tick keeps the button disabled and shows the remaining
 * seconds, and when it finishes the button is enabled again with its normal label.
 */
package com.talletia.mspice.uipad;

import android.os.CountDownTimer;

import com.talletia.mobile.R;

import java.util.Locale;

class ResendCodeTimer extends CountDownTimer {
	final LoginPadActivity activity;

	ResendCodeTimer(LoginPadActivity a, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = a;
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setEnabled(true);
		activity.sendCodeButton.setText(R.string.gesture_sendsmscode);
		cancel();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setEnabled(false);
		String language = Locale.getDefault().getLanguage();
		// Any language other than Chinese gets the English text; seconds use integer division, so
		// 59,500 ms shows 59.
		language = (language.equals("zh")) ? "zh" : "en";
		if (language.equals("en"))
			activity.sendCodeButton.setText("Resend(" + millisUntilFinished / 1000 + ")");
		else
			activity.sendCodeButton.setText(millisUntilFinished / 1000 + "s后重新发送");

	}
};
