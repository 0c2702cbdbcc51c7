/*
 * Sends a fixed 16-byte message with no body: "w100" followed by three encoded ints, type code 5,
 * the task's index and 0. The index is drawn from the manager when the task is built, so the order
 * of creation sets the index order.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;

public class W100LogoFileTask extends UsbTransferTask {

    public W100LogoFileTask(UsbDataTransfer transferManager) {
        super(transferManager);
        this.index = transferManager.nextIndex();
    }


    @Override
    public void execute() throws IOException {

        Logcat.d("UsbDataTransfer","W100LogoFile transData index: "+ index);
        byte[] headBuff = buildStruct();
        Logcat.d("UsbDataTransfer"," W100LogoFile transData type:5 index: "+ index + " headBuff.length: "+ headBuff.length);
        transferManager.outputStream.write(headBuff);
    }

    private byte[] buildStruct() {

        // The encoded 0 goes last, in the slot that other messages use for a body length.
        byte[] logotype = W100MessageUtil.intToBytesLE(0);
        byte[] typeByte = W100MessageUtil.intToBytesLE(5);
        byte[] indexByte = W100MessageUtil.intToBytesLE(index);
        // Field order is type, index, then the zero value; the copies below keep that order.
        byte[] structBuff = new byte[typeByte.length+indexByte.length+logotype.length];
        System.arraycopy(typeByte, 0, structBuff, 0, typeByte.length);
        System.arraycopy(indexByte, 0, structBuff, typeByte.length, indexByte.length);
        System.arraycopy(logotype, 0, structBuff, typeByte.length+indexByte.length, logotype.length);
        byte[] headTypeByte = "w100".getBytes();
        // "w100" followed by the fixed 12-byte header (type, index, length)
        byte[] dataBuff = new byte[headTypeByte.length+12];
        System.arraycopy(headTypeByte, 0, dataBuff, 0, headTypeByte.length);
        // Copies exactly 12 bytes, which matches three four-byte encoded ints.
        System.arraycopy(structBuff, 0, dataBuff, headTypeByte.length, 12);
        return dataBuff;
    }
}
