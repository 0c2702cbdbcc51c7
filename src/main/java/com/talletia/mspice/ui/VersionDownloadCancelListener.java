/*
 * Only logs, under VersionUpdataActivity.logTag, when the download dialog is cancelled. It neither
 * touches the download nor closes the activity.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;
import android.util.Log;

class VersionDownloadCancelListener implements DialogInterface.OnCancelListener {
    final VersionUpdataActivity versionUpdataActivity;

    VersionDownloadCancelListener(VersionUpdataActivity versionUpdataActivity) {
        this.versionUpdataActivity = versionUpdataActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i(VersionUpdataActivity.logTag, "canceled showDownloadDialog");
    }
}
