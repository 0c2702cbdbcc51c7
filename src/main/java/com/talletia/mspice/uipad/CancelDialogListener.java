/*
 * Dialog button handler that only cancels the dialog it was clicked in; the activity it holds is
 * not touched.
 */
package com.talletia.mspice.uipad;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final MainPadActivity activity;

    CancelDialogListener(MainPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
