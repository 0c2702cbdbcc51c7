/*
 * Click handler that dismisses the popup window held by the given AddressIpSelectActivity whenever
 * the attached view is clicked.
 */
package com.talletia.mspice.ui;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final AddressIpSelectActivity activity;

    CloseDialogClickListener(AddressIpSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
    }
}
