/*
 * Thread whose run calls the given task's downloadFile on this new thread.
 */
package com.talletia.mspice;

class ApkTaskThread extends Thread {

    final DownloadApkTask task;

    ApkTaskThread(DownloadApkTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        super.run();
        task.downloadFile();
    }
}
