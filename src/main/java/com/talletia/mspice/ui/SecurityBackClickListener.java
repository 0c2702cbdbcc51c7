/*
 * Back button handler for the security screen that closes it through the activity's own selfFinish
 * method rather than finish.
 */
package com.talletia.mspice.ui;

import android.view.View;

class SecurityBackClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    SecurityBackClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selfFinish();
    }
}
