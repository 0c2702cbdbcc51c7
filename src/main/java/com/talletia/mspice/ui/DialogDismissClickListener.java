/*
 * View click listener that only dismisses the AlertDialog passed in at construction.
 */
package com.talletia.mspice.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final MainActivity activity;
    final AlertDialog dialog;

    DialogDismissClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
