/*
 * Exit button handler: opens the exit dialog only when setDependencies has supplied it and the
 * fragment is still attached.
 */
package com.talletia.mspice.ui.setting;

import android.view.View;

class ShowExitDialogListener implements View.OnClickListener {
    final SettingFragment fragment;

    ShowExitDialogListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.logoutDialog != null && fragment.getActivity() != null) {
            fragment.showExitDialog();
        }
    }
}
