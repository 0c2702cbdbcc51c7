/*
 * Opens the security screen from the settings screen. The settings activity's intentData is passed
 * under the extra key data.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.view.View;

class OpenSecurityClickListener implements View.OnClickListener {
    final SettingActivity activity;

    OpenSecurityClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SecurityActivity.class);
        intent.putExtra("data", activity.intentData);
        activity.startActivity(intent);
    }
}
