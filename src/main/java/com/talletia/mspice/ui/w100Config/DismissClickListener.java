/*
 * Click handler that closes the given AlertDialog and does nothing else, holding the upgrade
 * activity it was built for.
 */
package com.talletia.mspice.ui.w100Config;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final W100UpgradeActivity activity;

    final AlertDialog dialog;

    DismissClickListener(final W100UpgradeActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
