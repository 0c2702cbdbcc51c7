/*
 * Dialog button handler for the SSO login screen that only cancels the dialog whose button was
 * pressed, whatever the button index.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final SSOLoginActivity activity;

    DialogCancelListener(SSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
