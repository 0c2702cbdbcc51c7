/*
 * Pushes one download-progress snapshot into the activity's download dialog. When the download is
 * complete or has overrun, it closes the dialog and finishes the activity.
 */
package com.talletia.mspice.ui;

import com.talletia.mobile.R;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.ToastUtil;

class DownloadProgressRunnable implements Runnable {
    final VersionUpdataActivity versionUpdataActivity;
    final long downloadedSize;
    final long totalSize;

    DownloadProgressRunnable(VersionUpdataActivity versionUpdataActivity, long downloadedSize, long totalSize) {
        this.versionUpdataActivity = versionUpdataActivity;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        // The dialog setters take int sizes, so each long is narrowed with a cast.
        versionUpdataActivity.downloadDialog.setDownloadedSize((int) downloadedSize);
        versionUpdataActivity.downloadDialog.setTotalSize((int) totalSize);

        // Examples: 5000 of 5000 closes quietly, and 5100 of 5000 shows the failure toast before
        // closing. 4000 of 5000 only updates the dialog and leaves it open.
        if (downloadedSize == totalSize) {
            versionUpdataActivity.downloadDialog.cancel();
            versionUpdataActivity.finish();
        } else if (downloadedSize > totalSize) {
            ToastUtil.show(MyRInfo.getStringByID(R.string.application_download_fail));
            versionUpdataActivity.downloadDialog.cancel();
            versionUpdataActivity.finish();
        }
    }
}
