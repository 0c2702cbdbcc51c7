/*
 * Opens ShareActivity on click. It builds an empty intent and then names the target with setClass,
 * which targets the class the same way the two-argument constructor does.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.view.View;

class SettingShareClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingShareClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(settingActivity, ShareActivity.class);
        settingActivity.startActivity(intent);
    }
}
