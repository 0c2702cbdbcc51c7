/*
 * Cancel-button handler that cancels its BindDialog without touching the dialog's callback.
 */
package com.talletia.mspice.ui;

import android.view.View;

class BindDialogCancelListener implements View.OnClickListener {
    final BindDialog dialog;

    BindDialogCancelListener(BindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
