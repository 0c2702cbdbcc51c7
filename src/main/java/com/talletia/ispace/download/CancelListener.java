/*
 * Turns a user cancel of the progress dialog into DownloadManager.cancel, posted through the
 * manager's handler so it runs on that handler's thread.
 */
package com.talletia.ispace.download;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final ShowProgressDialogTask task;

    CancelListener(ShowProgressDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.manager.handler.post(new CancelTask(this));
    }
}
