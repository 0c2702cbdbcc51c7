/*
 * Task that sends a header-only W100 frame of type 2 over the owner's USB output stream. The
 * header is the ASCII magic "w100" followed by 12 bytes holding three ints: type, sequence index
 * and payload length (0). The total is 4 + 12 = 16 bytes. The write is skipped once the owner has
 * closed and nulled its stream, and it is done while holding the stream's monitor. logDispatch is
 * called after the write attempt in both cases.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;

public class EdidUsbData extends UsbTransferTask {
    final UsbDataTransfer owner;

    public EdidUsbData(UsbDataTransfer owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public void execute()throws IOException{

        Logcat.d("UsbDataTransfer", "EdidUsbData transData index: " + index);

        int winType = 2;
        // This local copy shadows the inherited index field; the same value is used for the header
        // and in the log lines.
        int index = this.index;

        byte[] typeBuffer = W100MessageUtil.intToBytesLE(winType);
        byte[] indexBuffer = W100MessageUtil.intToBytesLE(index);
        byte[] payloadLengthBuffer = W100MessageUtil.intToBytesLE(0);

        // Three ints laid end to end; the fixed 12-byte copy below assumes intToBytesLE returns
        // four bytes per int.
        byte[] buffer = new byte[typeBuffer.length + indexBuffer.length
                + payloadLengthBuffer.length];

        System.arraycopy(typeBuffer, 0, buffer, 0, typeBuffer.length);
        System.arraycopy(indexBuffer, 0, buffer, typeBuffer.length,
                indexBuffer.length);
        System.arraycopy(payloadLengthBuffer, 0, buffer, typeBuffer.length
                + indexBuffer.length, payloadLengthBuffer.length);

        byte[] magic = "w100".getBytes();
        // 头部固定为 12 字节
        int length_avDisplayHead = magic.length + 12;

        byte[] headBuff = new byte[length_avDisplayHead];

        System.arraycopy(magic, 0, headBuff, 0, magic.length);
        // Exactly 12 bytes follow the magic. For index 5 the bytes after "w100" would be 02 00 00
        // 00, 05 00 00 00, 00 00 00 00, taking intToBytesLE as four-byte little-endian.
        System.arraycopy(buffer, 0, headBuff, magic.length, 12);

        Logcat.d("UsbDataTransfer", " EdidUsbData transData type:" + winType + " index: "
                + this.index + " headBuff.length: " + headBuff.length);

        // closeOutput in UsbDataTransfer sets outputStream to null after closing it, so this check
        // turns a write after shutdown into a no-op.
        if (owner.outputStream != null) {
            synchronized (owner.outputStream) {
                owner.outputStream.write(headBuff);
            }
        }

        logDispatch();

    }
}
