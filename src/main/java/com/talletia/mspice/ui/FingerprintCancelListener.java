/*
 * Cancel button handler for the password dialog opened by FingerprintToggleClickListener. It hides
 * the soft keyboard from the dialog's input view, then dismisses the dialog.
 */
package com.talletia.mspice.ui;

import android.view.View;

class FingerprintCancelListener implements View.OnClickListener {
    final FingerprintToggleClickListener owner;

    FingerprintCancelListener(FingerprintToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // This runs before dismiss, while the input view is still attached and has a window token.
        owner.activity.inputMethodManager
                .hideSoftInputFromWindow(owner.activity.tipDialog.getInputView()
                        .getWindowToken(), 0);
        owner.activity.tipDialog.dismiss();
    }
}
