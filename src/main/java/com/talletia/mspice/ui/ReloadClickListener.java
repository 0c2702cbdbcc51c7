/*
 * Opens the password-change page: modifyPswLayout is shown, loginLayout2 is hidden, and
 * modifyPswWebView is reloaded.
 */
package com.talletia.mspice.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ReloadClickListener( LoginActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View currentView ) {
        activity.modifyPswLayout.setVisibility( View.VISIBLE );
        activity.loginLayout2.setVisibility( View.GONE );
        activity.modifyPswWebView.reload();
    }
}
