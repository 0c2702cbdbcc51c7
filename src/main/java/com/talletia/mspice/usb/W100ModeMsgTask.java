/*
 * Sends a header-only message built by W100DisplayStreamData.buildHeader(28, index, 0). The index
 * is drawn from the manager at construction, and no body follows.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;

public class W100ModeMsgTask extends UsbTransferTask {

    public W100ModeMsgTask(UsbDataTransfer transferManager) {
        super(transferManager);
        this.index = transferManager.nextIndex();
    }

    @Override
    public void execute() throws IOException {
        byte[] headBuff = W100DisplayStreamData.buildHeader(28, index, 0);
        // The log prints -1 for a null header, so building the log line cannot fail.
        Logcat.d("UsbDataTransfer", " W100ModeMsg transData type:28 index: "+ index + " headBuff.length: "+ (headBuff == null ? -1 : headBuff.length));
        transferManager.outputStream.write(headBuff);
    }
}
