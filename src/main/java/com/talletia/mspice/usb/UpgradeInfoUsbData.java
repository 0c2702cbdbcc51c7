/*
 * Task that sends a header-only frame of type 11 with payload length 0, built by
 * W100DisplayStreamData.buildHeader, directly to the owner's output stream.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;

public class UpgradeInfoUsbData extends UsbTransferTask {
    final UsbDataTransfer owner;

    public UpgradeInfoUsbData(UsbDataTransfer owner) {
        super(owner);
        this.owner = owner;
        // The sequence number is taken when the task is created, not when it runs, so index order
        // follows creation order.
        index = owner.nextIndex();
    }

    @Override
    public void execute() throws IOException {

        byte[] headBuff = W100DisplayStreamData.buildHeader(11, index, 0);

        Logcat.d("UsbDataTransfer", " UpgradeInfo transData type:" + 11 + " index: "
                + index
                + " headBuff.length: " + (headBuff == null ? -1 : headBuff.length));
        owner.outputStream.write(headBuff);
    }
}
