/*
 * Sends message type 29 as a header from W100DisplayStreamData.buildHeader with third argument 0,
 * followed by the single ASCII byte "1". Header and byte are combined into one array so that a
 * single write carries both.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;

public class W100ModeMsgExtTask extends UsbTransferTask {

    public W100ModeMsgExtTask(UsbDataTransfer transferManager) {
        super(transferManager);
        this.index = transferManager.nextIndex();
    }

    @Override
    public void execute() throws IOException {
        byte[] headBuff = W100DisplayStreamData.buildHeader(29, index, 0);
        Logcat.d("UsbDataTransfer", " W100ModeMsg transData type:29 index: "+ index + " headBuff.length: "+ (headBuff == null ? -1 : headBuff.length));
        byte[] linkString = "1".getBytes();
        // When the header builder returns null, nothing is sent and only the log line records -1.
        if (headBuff != null) {
            int length = headBuff.length + linkString.length;
            byte[] dataSrcWrapped = new byte[length];
            System.arraycopy(headBuff, 0, dataSrcWrapped, 0, headBuff.length);
            System.arraycopy(linkString, 0, dataSrcWrapped, headBuff.length, linkString.length);
            transferManager.outputStream.write(dataSrcWrapped);
        }
    }
}
