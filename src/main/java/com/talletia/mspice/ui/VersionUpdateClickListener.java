/*
 * Starts an app update from the update screen and picks one of three paths: an in-app download
 * with a progress dialog, a browser download of a market URL, or a browser update page. The choice
 * depends on AppUpdateManager's location check and the package name.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mspice.AppUpdateManager;
import com.talletia.mspice.http.updatebyZteMarket;

class VersionUpdateClickListener implements View.OnClickListener {
    final VersionUpdataActivity versionUpdataActivity;

    VersionUpdateClickListener(VersionUpdataActivity versionUpdataActivity) {
        this.versionUpdataActivity = versionUpdataActivity;
    }

    @Override
    public void onClick(View v) {
        // On the in-app path, the dialog is shown and the layout hidden before startDownload. The
        // activity stays open so the dialog can track progress.
        if (AppUpdateManager.getInstance().isInTaiBaoLocation()) {
            versionUpdataActivity.showDownloadDialog(versionUpdataActivity);
            versionUpdataActivity.updateLayout.setVisibility(View.INVISIBLE);
            AppUpdateManager.getInstance().startDownload(versionUpdataActivity, versionUpdataActivity);

        } else {
            // Only the com.talletia.mobile package takes its URL from updatebyZteMarket. Every
            // other package opens AppUpdateManager's own update URL.
            if ("com.talletia.mobile".equals(versionUpdataActivity.getPackageName())) {
                String downloadUrl = updatebyZteMarket.getInstance(versionUpdataActivity).getdownloadUrl();
                versionUpdataActivity.showDownloadDialog(versionUpdataActivity);
                versionUpdataActivity.updateLayout.setVisibility(View.INVISIBLE);
                AppUpdateManager.getInstance().openUrlInBrowser(versionUpdataActivity, downloadUrl);

            } else {
                AppUpdateManager.getInstance().openUpdateUrlInBrowser(versionUpdataActivity);
            }
            // Both browser paths finish the activity right after handing off the URL.
            versionUpdataActivity.finish();
        }
    }
}
