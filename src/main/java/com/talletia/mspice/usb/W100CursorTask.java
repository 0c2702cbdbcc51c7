/*
 * Sends a cursor update as two writes: a header of "w100", the cursor value, the index and the
 * data length, then the data bytes themselves. A task that carries no data writes nothing and only
 * logs.
 */
package com.talletia.mspice.usb;

import android.util.Log;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;

public class W100CursorTask extends UsbTransferTask {

    private int cursor;
    private byte[] data;

    /**
     * The given array is kept by reference, so the caller must not change it before execute runs.
     */
    public W100CursorTask(UsbDataTransfer transferManager, byte[] data ,int index, int cursor) {
        super(transferManager);
        this.index = index;
        this.cursor = cursor;
        this.data = data;
    }

    /**
     * Leaves cursor at 0 and data null and takes the next index from the manager, so execute on a
     * task built this way only logs.
     */
    public W100CursorTask(UsbDataTransfer transferManager) {
        super(transferManager);
        this.index = transferManager.nextIndex();
    }

    private byte[] buildCursorPacket(){
        Log.d("UsbDataTransfer","W100 W100Cursor transData index:MessageType.DATA_CURSOR_SET_TYPE 6");
        byte[] typeHead = "w100".getBytes();
        byte[] cursornDateByte = W100MessageUtil.intToBytesLE(cursor);
        byte[] indexByte = W100MessageUtil.intToBytesLE(index);
        byte[] cursornByte = W100MessageUtil.concat( W100MessageUtil.concat(typeHead, cursornDateByte),indexByte);
        // From execute this is only reached with data present, so the header sent there always has
        // all four fields, 16 bytes with four-byte ints.
        if (data != null) {
            byte[] afterByte = W100MessageUtil.intToBytesLE(data.length);
            cursornByte = W100MessageUtil.concat(cursornByte, afterByte);
        }
        return cursornByte;
    }

    @Override
    public void execute() throws IOException {
        Logcat.d("UsbDataTransfer","W100 W100Cursor transData index: "+ index);
        if (data != null) {
            byte[] buffer = buildCursorPacket();
            transferManager.outputStream.write(buffer);
            transferManager.outputStream.write(data);
        } else {
            Logcat.d("UsbDataTransfer", "dataWrap == null");
        }
    }
}
