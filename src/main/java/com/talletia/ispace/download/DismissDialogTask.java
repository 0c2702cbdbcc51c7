/*
 * Closes the manager's progress dialog; processNext posts it to the UI thread once both queues are
 * empty.
 */
package com.talletia.ispace.download;

/**
 * 关闭下载进度对话框
 */
class DismissDialogTask implements Runnable {

    final DownloadManager manager;

    DismissDialogTask(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.progressDialog.dismiss();
    }

}
