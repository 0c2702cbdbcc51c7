/*
 * Opens SettingActivity with the current name-field text as the "data" extra. The application
 * context is used only to resolve the target class.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {

    final LoginActivity activity;

    SettingClickListener( LoginActivity activity ) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        Intent loginIntent = new Intent();
        loginIntent.setClass(activity.getApplicationContext(), SettingActivity.class);
        loginIntent.putExtra("data", activity.nameEdit.getText().toString());

        activity.startActivity(loginIntent);
    }
}
