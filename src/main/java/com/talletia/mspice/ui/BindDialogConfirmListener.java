/*
 * Confirm-button handler that forwards to the dialog's callback according to its mode and then
 * closes the dialog.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mspice.util.Logcat;

class BindDialogConfirmListener implements View.OnClickListener {
    final BindDialog dialog;

    BindDialogConfirmListener(BindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Logcat.i(BindDialog.TAG, "xys111_onClick_bindDesktopListener:"
                        + dialog.callback
                        + " type :" + dialog.mode);
        // With no callback, or in MODE_DEFAULT, nothing is forwarded, but the dialog is still
        // dismissed below.
        if (dialog.callback != null) {
            if (dialog.mode == BindDialog.MODE_CONNECT) {
                dialog.callback.onBind();
            } else if (dialog.mode == BindDialog.MODE_UNBIND) {

                Logcat.i(BindDialog.TAG, "xys111_onUnBind");
                dialog.callback.onUnbind();
            }
        }
        Logcat.i(BindDialog.TAG, "BindDialog.this.dismiss()");
        // Dismiss runs after the callback returns, so the callback runs while the dialog is still
        // showing.
        dialog.dismiss();
    }
}
