/*
 * Asks the shared AppUpdateManager instance to cancel the update, then finishes the version update
 * activity so the screen closes.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mspice.AppUpdateManager;

class VersionUpdateCancelClickListener implements View.OnClickListener {
    final VersionUpdataActivity versionUpdataActivity;

    VersionUpdateCancelClickListener(VersionUpdataActivity versionUpdataActivity) {
        this.versionUpdataActivity = versionUpdataActivity;
    }

    @Override
    public void onClick(View v) {
        AppUpdateManager.getInstance().cancelUpdate();
        versionUpdataActivity.finish();
    }
}
