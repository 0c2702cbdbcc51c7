/*
 * Opens the settings screen: each tap starts SettingPadActivity with an explicit intent from the
 * login activity, leaving the login screen on the back stack.
 */
package com.talletia.mspice.uipad;

import android.content.Intent;
import android.view.View;

class OpenSettingClickListener implements View.OnClickListener {
    final LoginPadActivity activity;

    OpenSettingClickListener(LoginPadActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, SettingPadActivity.class);
        activity.startActivity(i);
    }
}
