/*
 * Starts a login from the entered name, password, time pass and SMS code: the input is checked,
 * then the form is locked and a progress indicator shown before activity.loginWithCredentials
 * runs.
 */
package com.talletia.mspice.ui;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonClickListener( LoginActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View currentView ) {
        // A value stays empty when its field is absent, and the SMS code also stays empty when its
        // field is not VISIBLE.
        String smsCode = "";
        String timePass = "";

        if ( null != activity.timePassEdit ) {
            timePass = activity.timePassEdit.getText();
        }
        if ( activity.smsCodeEdit!=null&&activity.smsCodeEdit.getVisibility()==View.VISIBLE ) {
            smsCode = activity.smsCodeEdit.getText();
        }
        if ( activity.checkLoginInput( activity.nameEdit.getText(), activity.passwordEdit.getText(),
                timePass, smsCode ) ) {

            // These stay locked until LoginHandler2 handles message 6, 7 or 27, each of which
            // re-enables them.
            activity.nameEdit.setEnabled( false );
            activity.passwordEdit.setEnabled( false );
            if ( activity.timePassEdit != null ) {
                activity.timePassEdit.setEnabled( false );
            }
            activity.loginButton.setClickable( false );
            activity.showLoginProgress();

            activity.loginWithCredentials( activity.nameEdit.getText(),
                    activity.passwordEdit.getText(), timePass, smsCode );

        }
    }
}
