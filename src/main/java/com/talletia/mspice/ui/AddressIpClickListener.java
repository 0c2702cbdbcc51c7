/*
 * Click listener that forwards every click to the activity's showHelpPopup, passing the clicked
 * view along.
 */
package com.talletia.mspice.ui;

import android.view.View;

class AddressIpClickListener implements View.OnClickListener {
    final AddressIpListActivity activity;

    AddressIpClickListener(AddressIpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHelpPopup(v);
    }
}
