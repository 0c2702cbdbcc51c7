/*
 * Task that sends a header-only W100 frame of type 3. It takes its sequence number when
 * constructed. When executed, it writes the four ASCII bytes "w100" followed by three ints (type,
 * index and payload length 0) to the owner's output stream, 16 bytes in all.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;

public class UpgradeStartUsbData extends UsbTransferTask {
    final UsbDataTransfer owner;

    public UpgradeStartUsbData(UsbDataTransfer owner) {
        super(owner);
        this.owner = owner;
        // Taking the index at construction means frames are numbered in the order they are
        // created, even if the queue runs them later.
        index = owner.nextIndex();
    }

    @Override
    public void execute() throws IOException {
        Logcat.d("UsbDataTransfer", "UpgradeInfo transData index: " + index);

        int winType = 3;
        int index = this.index;
        byte[] typeBuffer = W100MessageUtil.intToBytesLE(winType);
        byte[] indexBuffer = W100MessageUtil.intToBytesLE(index);
        byte[] payloadLengthBuffer = W100MessageUtil.intToBytesLE(0);

        // 12 bytes: the fixed copy below assumes intToBytesLE returns four bytes per int.
        byte[] buffer = new byte[typeBuffer.length + indexBuffer.length + payloadLengthBuffer.length];

        System.arraycopy(typeBuffer, 0, buffer, 0, typeBuffer.length);
        System.arraycopy(indexBuffer, 0, buffer, typeBuffer.length, indexBuffer.length);
        System.arraycopy(payloadLengthBuffer, 0, buffer, typeBuffer.length + indexBuffer.length, payloadLengthBuffer.length);

        byte[] magic = "w100".getBytes();
        // 头部固定为 12 字节
        int length_avDisplayHead = magic.length + 12;

        byte[] headBuff = new byte[length_avDisplayHead];

        System.arraycopy(magic, 0, headBuff, 0, magic.length);
        // For index 7 the frame is "w100", then 03 00 00 00, 07 00 00 00, 00 00 00 00, taking
        // intToBytesLE as four-byte little-endian.
        System.arraycopy(buffer, 0, headBuff, magic.length, 12);

        Logcat.d("UsbDataTransfer", " UpgradeInfo transData type:" + winType + " index: " + this.index + " headBuff.length: " + headBuff.length);

        owner.outputStream.write(headBuff);
    }
}
