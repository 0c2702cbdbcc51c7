/*
 * Confirm handler for an upgrade prompt: calls the activity's sendUpgrade with the item and
 * argument 1, then dismisses the dialog.
 */
package com.talletia.mspice.ui.w100Config;

import android.app.AlertDialog;
import android.view.View;

class UpgradeConfirmListener implements View.OnClickListener {

    final W100UpgradeActivity activity;

    final ConfigItem item;

    final AlertDialog dialog;

    UpgradeConfirmListener(final W100UpgradeActivity activity, final ConfigItem item, final AlertDialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.sendUpgrade(item, 1);
        dialog.dismiss();
    }
}
