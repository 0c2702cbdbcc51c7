/*
 * Counts down the QR code's lifetime. When time runs out it marks the QR code as timed out: the
 * running flag is cleared, qrcodeState is set to 2, the view shows the TIMEOUT state and the timer
 * is stopped.
 */
package com.talletia.mspice.uipad;

import android.os.CountDownTimer;

import com.talletia.mspice.ui.LoginState;

class QrCodeCountDownTimer extends CountDownTimer {
    final LoginPadActivity activity;

    QrCodeCountDownTimer(LoginPadActivity context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, truncated; for example, 4500 ms gives 4.
        String targetNum = String.valueOf((int) (millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.isQrcodeRunning=false;
        activity.qrcodeState=2;
        activity.qrCodeView.setQrCodeState(LoginState.TIMEOUT);
        activity.qrcodeState=2;
        activity.stopQrcodeTimer();
    }
}
