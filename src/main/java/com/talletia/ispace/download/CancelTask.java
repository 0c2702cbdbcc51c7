/*
 * Posted by CancelListener; reaches the manager through the listener's task and marks the whole
 * download cancelled.
 */
package com.talletia.ispace.download;

class CancelTask implements Runnable {

    final CancelListener listener;

    CancelTask(CancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.manager.cancel();
    }

}
