/*
 * Click handler on the settings screen that hands the click straight to the activity's
 * verifyAndLogin method.
 */
package com.talletia.mspice.ui;

import android.view.View;

class SettingActionClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingActionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.verifyAndLogin();
    }
}
