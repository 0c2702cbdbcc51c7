/*
 * Saves the privacy agreement as declined and closes the dialog. After 300 ms it posts message 3,
 * which WelcomeHandler handles by exiting the app.
 */
package com.talletia.mspice.ui;

import android.app.Dialog;
import android.view.View;

import com.talletia.mspice.SpUtils;

class WelcomeDisagreeClickListener implements View.OnClickListener {
    final WelcomeActivity welcomeActivity;
    final Dialog dialog;

    WelcomeDisagreeClickListener(WelcomeActivity welcomeActivity, Dialog dialog) {
        this.welcomeActivity = welcomeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 未同意隐私协议
        SpUtils.savePrivateAgreement(false);
        dialog.dismiss();
        welcomeActivity.handler.sendEmptyMessageDelayed(3, 300);
    }
}
