/*
 * Creates the indeterminate, cancelable progress dialog and stores it in the manager; pressing
 * back reaches CancelListener, while touching outside the dialog does not cancel it.
 */
package com.talletia.ispace.download;

import android.app.ProgressDialog;
import android.content.Context;

class ShowProgressDialogTask implements Runnable {

    final DownloadManager manager;
    final Context context;

    ShowProgressDialogTask(DownloadManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.progressDialog = ProgressDialog.show(context, null,
                "正在下载,请稍等片刻", true, true, new CancelListener(this));
        manager.progressDialog.setCanceledOnTouchOutside(false);
    }

}
