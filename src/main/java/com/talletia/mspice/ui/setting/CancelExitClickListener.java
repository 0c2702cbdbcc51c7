/*
 * Cancel button of the settings exit dialog: closes the fragment's logoutDialog and changes
 * nothing else.
 */
package com.talletia.mspice.ui.setting;

import android.view.View;

class CancelExitClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    CancelExitClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.logoutDialog.dismiss();
    }
}
