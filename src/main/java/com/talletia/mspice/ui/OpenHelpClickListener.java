/*
 * Opens the help web view screen from the settings screen when clicked, with no extras in the
 * intent.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.view.View;

class OpenHelpClickListener implements View.OnClickListener {
    final SettingActivity activity;

    OpenHelpClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HelpWebViewActivity.class);
        activity.startActivity(intent);
    }
}
