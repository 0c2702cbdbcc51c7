/*
 * Confirm button handler for the password dialog opened from the fingerprint switch. It compares
 * the dialog's entered pattern with the activity's stored userHash. A mismatch reports an error; a
 * match opens the fingerprint screen and closes the dialog.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;

class FingerprintConfirmListener implements View.OnClickListener {
    final FingerprintToggleClickListener owner;

    FingerprintConfirmListener(FingerprintToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String checkPassword = owner.activity.tipDialog.getPattern();
        // This is plain string equality, so userHash must be non-null or the call throws.
        if (!owner.activity.userHash.equals(checkPassword)) {
            if (owner.activity.inputMethodManager != null) {
                owner.activity.inputMethodManager
                        .hideSoftInputFromWindow(owner.activity.tipDialog.getInputView()
                                .getWindowToken(), 0);
            }
            owner.activity.onPasswordError();
        } else {
            FingerPrintActivity.startActivity(owner.activity, true, true,
                    owner.activity.userName, owner.activity.idAddress);
            if (owner.activity.tipDialog.isShowing()) {
                owner.activity.tipDialog.cancel();
            }
        }
    }
}
