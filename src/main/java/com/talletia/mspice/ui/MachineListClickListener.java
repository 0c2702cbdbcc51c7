/*
 * View click listener that shows the activity's finishDialog, which must already exist when a
 * click arrives.
 */
package com.talletia.mspice.ui;

import android.view.View;

class MachineListClickListener implements View.OnClickListener {
    final MachineListActivity activity;


    MachineListClickListener(MachineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishDialog.show();
    }

}
