/*
 * Countdown for the resend-code button. On each tick the button stays disabled and shows the
 * seconds left; when time runs out it is re-enabled with its normal label.
 */
package com.talletia.mspice.ui;

import android.os.CountDownTimer;

import com.talletia.mobile.R;

import java.util.Locale;

class ResendCodeTimer extends CountDownTimer {

    final LoginActivity activity;

    ResendCodeTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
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
        // Only a "zh" default language gets the Chinese label; every other language gets English.
        // The seconds use integer division, so 4999 ms left shows 4.
        String actualLan = language.equals("zh") ? "zh" : "en";
        if (actualLan.equals("en")) {
            activity.sendCodeButton.setText("Resend(" + millisUntilFinished / 1000 + ")");
        } else {
            activity.sendCodeButton.setText(millisUntilFinished / 1000 + "s后重新发送");
        }
    }
}
