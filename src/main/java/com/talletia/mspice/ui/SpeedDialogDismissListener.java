package com.talletia.mspice.ui;

import android.content.DialogInterface;

/**
 * Handler for the dialog buttons. Whatever the which value, the dialog is just closed.
 */
class SpeedDialogDismissListener implements DialogInterface.OnClickListener {
    final SpeedActivity speedActivity;

    SpeedDialogDismissListener(SpeedActivity activity) {
        this.speedActivity = activity; // store the activity
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss the dialog when a button is clicked
        dialog.dismiss();
    }
}
