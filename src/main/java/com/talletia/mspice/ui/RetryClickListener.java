/*
 * Requests an SMS verification code for the entered name, then disables the send button and starts
 * smsCountDownTimer. speedLabel is compared with the localized net_bad text that LoginHandler2
 * stores.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ToastAction;

class RetryClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RetryClickListener( LoginActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onClick( View currentView ) {
        // While speedLabel reads as bad, no code is requested.
        if ( activity.getResources().getString( R.string.net_bad ).equals( activity.speedLabel ) ) {
            new ToastAction().makeToast( R.string.networkerrerTryagain );
        } else {
            String userName = activity.nameEdit.getText();
            activity.requestPhoneVerify( userName );
            // LoginHandler2 case 26 cancels this timer and re-enables the button.
            activity.sendCodeButton.setEnabled( false );
            activity.smsCountDownTimer.start();
        }
    }
}
