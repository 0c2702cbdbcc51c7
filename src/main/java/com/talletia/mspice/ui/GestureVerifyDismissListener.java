/*
 * Dialog button handler that only dismisses the dialog and leaves the gesture verification state
 * unchanged.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;

class GestureVerifyDismissListener implements DialogInterface.OnClickListener {
    final GestureVerifyActivity activity;

    GestureVerifyDismissListener(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
