/*
 * Click handler that simply finishes the BindTerminalListActivity it was created with.
 */
package com.talletia.mspice.ui;

import android.view.View;

class BindTerminalFinishListener implements View.OnClickListener {
    final BindTerminalListActivity activity;

    BindTerminalFinishListener(BindTerminalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
