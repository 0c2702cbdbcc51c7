/*
 * Opens ServiceAgreementActivity when the bound settings view is clicked, started directly from
 * the settings activity with an explicit intent.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.view.View;

class SettingAgreementClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingAgreementClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(settingActivity, ServiceAgreementActivity.class);
        settingActivity.startActivity(intent);
    }
}
