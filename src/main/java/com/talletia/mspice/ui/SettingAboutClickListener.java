/*
 * Opens AboutUsActivity from the settings screen on click, using the settings activity both as the
 * intent's context and as the launcher.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.view.View;

class SettingAboutClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingAboutClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(settingActivity, AboutUsActivity.class);
        settingActivity.startActivity(intent);
    }
}
