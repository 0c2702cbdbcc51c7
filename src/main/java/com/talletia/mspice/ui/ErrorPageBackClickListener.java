/*
 * Returns from the password-change page to the login form by hiding modifyPswLayout and showing
 * loginLayout2; ReloadClickListener does the reverse.
 */
package com.talletia.mspice.ui;

import android.view.View;

class ErrorPageBackClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ErrorPageBackClickListener( LoginActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View currentView ) {
        activity.modifyPswLayout.setVisibility( View.GONE );
        activity.loginLayout2.setVisibility( View.VISIBLE );
    }
}
