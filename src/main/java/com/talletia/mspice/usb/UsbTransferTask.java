/*
 * Base for queued USB send jobs. Each subclass encodes its own bytes in execute and writes them to
 * the shared manager's output stream. The base records the creation time so the delay before
 * dispatch can be logged.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;

public abstract class UsbTransferTask {
    final UsbDataTransfer transferManager;
    public int index;
    /**
     * Wall-clock milliseconds at construction; logDispatch subtracts it from the current time, so
     * a task built at 1000 and dispatched at 1250 logs gapTime 250.
     */
    private long buildTime;

    public UsbTransferTask(UsbDataTransfer transferManager) {
        this.transferManager = transferManager;
        this.buildTime = System.currentTimeMillis();
    }

    public abstract void execute() throws IOException;

    public void logDispatch() {
        long endTime = System.currentTimeMillis();
        long gapTime = endTime-buildTime;
        Logcat.d("UsbDataTransfer", this.toString()+" index: "+index+" buildTime:" +buildTime+" dispatch endTime: "+endTime + " gapTime: "+gapTime+" blockingQueue.size: " + transferManager.queue.size());
    }
}
