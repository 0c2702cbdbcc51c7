/*
 * Cancel handler that finishes the extra key settings screen without saving the current selection.
 */
package com.talletia.mspice.ui;

import android.view.View;

class ExtraKeyCancelListener implements View.OnClickListener {
    final ExtraKeySettingActivity activity;

    ExtraKeyCancelListener(ExtraKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
