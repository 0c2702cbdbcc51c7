/*
 * Dialog button handler that cancels its dialog, which also runs any cancel listener the dialog
 * has.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;

class MachineListCancelListener implements DialogInterface.OnClickListener {
    final MachineListActivity activity;

    MachineListCancelListener(MachineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
