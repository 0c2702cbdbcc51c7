/*
 * Sends a caller-supplied byte array to the transfer manager's output stream exactly as given,
 * with no "w100" header or other framing.
 */
package com.talletia.mspice.usb;

import java.io.IOException;

public class RawWriteTask extends UsbTransferTask {

    private byte[] data;

    public RawWriteTask(UsbDataTransfer transferManager, byte[] data) {
        super(transferManager);
        // Copying at construction means later changes to the caller's array do not alter what
        // execute writes.
        this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
    }

    @Override
    public void execute() throws IOException {
        transferManager.outputStream.write(data);
    }
}
