/*
 * Dialog button handler that cancels its dialog; unlike dismiss, cancel also runs the dialog's
 * cancel listener if one is set.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;

class MachineListDialogCancelListener implements DialogInterface.OnClickListener {
    final MachineListActivity activity;

    MachineListDialogCancelListener(MachineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
