/*
 * File-received callback that ignores the path and type and starts the wrapped runnable on a new
 * thread.
 */
package com.talletia.mspice.usb;

final class ThreadStartCallback implements FileReceivedListener {
    final Runnable runnable;

    ThreadStartCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onFileReceived(String filePath, int fileType) {
        new Thread(runnable).start();
    }
}
