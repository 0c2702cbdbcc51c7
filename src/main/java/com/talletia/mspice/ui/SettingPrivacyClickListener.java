/*
 * Opens PrivacyPolicyActivity on click of the bound settings view, using an explicit intent built
 * on the settings activity.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.view.View;

class SettingPrivacyClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingPrivacyClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(settingActivity, PrivacyPolicyActivity.class);
        settingActivity.startActivity(intent);
    }
}
