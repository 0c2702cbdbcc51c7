/*
 * Close button handler that finishes the service agreement screen, returning to the screen that
 * started it.
 */
package com.talletia.mspice.ui;

import android.view.View;

class ServiceAgreementCloseListener implements View.OnClickListener {
    final ServiceAgreementActivity activity;

    ServiceAgreementCloseListener(ServiceAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
