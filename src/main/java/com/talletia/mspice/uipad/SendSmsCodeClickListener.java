package com.talletia.mspice.uipad;

import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ToastAction;

class SendSmsCodeClickListener implements View.OnClickListener {
	final LoginPadActivity activity;

	SendSmsCodeClickListener(LoginPadActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// If speedLabel is the net_bad resource string, only a retry toast appears. Otherwise
		// the countdown starts and the code goes to the number in the name field.
		if (activity.speedLabel == (activity.getResources().getString(R.string.net_bad))) {
			ToastAction toast = new ToastAction();
			toast.makeToast(R.string.networkerrerTryagain);
			
		} else {
			// The button stays disabled here and on every tick until ResendCodeTimer.onFinish
			// re-enables it.
			activity.smsCountDownTimer.start();
			String phoneNumber = activity.nameEdit.getInputText();
			activity.requestPhoneVerify(phoneNumber);
			activity.sendCodeButton.setEnabled(false);
		}
	}
}
