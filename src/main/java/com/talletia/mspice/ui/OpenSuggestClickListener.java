/*
 * Opens the suggestion screen from the settings screen on click. The settings screen is not
 * finished, so it stays on the back stack.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.view.View;

class OpenSuggestClickListener implements View.OnClickListener {
    final SettingActivity activity;

    OpenSuggestClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SuggestActivity.class);
        activity.startActivity(intent);
    }
}
