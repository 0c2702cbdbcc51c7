/*
 * Carries a payload tagged with type code 20 and offers two ways to send it. execute writes a
 * "w100" header (type, index, payload length) and then the whole payload while holding the output
 * stream's lock. transmit frames the payload with a 12-byte header of 0, index and length,
 * splitting it into several frames when it is too large for one chunk. The payload must be set
 * before either method runs, and execute skips writing when it is null.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;
import java.util.ArrayList;

public class W100DataChunkTask20 extends UsbTransferTask {

    byte[] payload;

    int mode = 0;
    int version = 1;
    /**
     * 16384 bytes per framed piece including its 12-byte header, leaving room for 16372 payload
     * bytes.
     */
    int maxChunkSize = 16*1024;
    int headerSize = 12;

    public W100DataChunkTask20(UsbDataTransfer transferManager) {
        super(transferManager);

    }

    private byte[] buildPacket(byte[] datasource) {
        int dataLength = datasource.length;
        // The index is written as the second field, after an encoded 0.
        int type = index;
        byte[] typeByte = W100MessageUtil.intToBytesLE(0);
        byte[] indexByte = W100MessageUtil.intToBytesLE(type);
        byte[] lenByte = W100MessageUtil.intToBytesLE(dataLength);
        // Shadows the field of the same name; the header size here is the sum of the three encoded
        // lengths.
        int headerSize = typeByte.length + indexByte.length + lenByte.length;
        byte[] dataBuff = new byte[headerSize+ dataLength];

        byte[] structBuff = new byte[headerSize];

        System.arraycopy(typeByte, 0, structBuff, 0, typeByte.length);
        System.arraycopy(indexByte, 0, structBuff, typeByte.length, indexByte.length);
        System.arraycopy(lenByte, 0, structBuff, typeByte.length+indexByte.length, lenByte.length);

        System.arraycopy(structBuff, 0, dataBuff, 0, structBuff.length);
        System.arraycopy(datasource, 0, dataBuff, structBuff.length, datasource.length);

        return dataBuff;
    }

    /**
     * Same layout as the other chunk tasks except for type code 20; the trailing length field is
     * present only when payload is set.
     */
    private byte[] buildHeader() {
        byte[] headTypeByte = "w100".getBytes();
        byte[] typeByte = W100MessageUtil.intToBytesLE(20);
        byte[] indexByte = W100MessageUtil.intToBytesLE(index);
        byte[] dataBuff = W100MessageUtil.concat(W100MessageUtil.concat(headTypeByte, typeByte),indexByte);
        if (payload != null) {
            byte[] afterByte = W100MessageUtil.intToBytesLE(payload.length);
            dataBuff = W100MessageUtil.concat(dataBuff, afterByte);
        }
        return dataBuff;
    }

    @Override
    public void execute() throws IOException {
        Logcat.i("UsbDataTransfer","test11111 dataWrap == null133333");
        // A missing stream makes execute a silent no-op.
        if (transferManager.outputStream != null) {
            // Holding the lock across both writes stops other writers on the same lock from
            // slipping bytes between header and payload.
            synchronized (transferManager.outputStream) {
                if(payload != null) {
                    Logcat.i("UsbDataTransfer","test11111 dataWrap == null1");
                    byte[] headerBuff = buildHeader();
                    Logcat.i("UsbDataTransfer","test11111 dataWrap == null2");
                    transferManager.outputStream.write(headerBuff);
                    transferManager.outputStream.write(payload);
                    Logcat.i("UsbDataTransfer","test11111 dataWrap ====== null");
                } else {
                    Logcat.d("UsbDataTransfer", "dataWrap == null");
                }
            }
        }
    }


    public byte[] wrapData(byte[] datasource) {
        byte[] dataWrap = null;
        // Returns null for null or zero-length input, and transmit then logs instead of writing.
        if (datasource != null && datasource.length > 0) {
            dataWrap = buildPacket(datasource);
        } else {
            Logcat.d("UsbDataTransfer", "error data == null || data.length <= 0");
        }
        return  dataWrap;
    }

    public ArrayList<byte[]> splitPackets() {
        return UsbDataTransfer.splitPackets(maxChunkSize,headerSize, payload);
    }

    public void transmit() throws IOException {
        // Example: a 10000-byte payload fits (10000 <= 16372) and goes as one 10012-byte frame;
        // anything over 16372 bytes is split. Reading payload.length here requires a non-null
        // payload.
        if (payload.length <= (maxChunkSize-headerSize)) {
            byte[] dataWrap = wrapData(payload);
            if (dataWrap != null ) {
                Logcat.d("UsbDataTransfer", "transData index: " + index + " length: "+ dataWrap.length);
                transferManager.outputStream.write(dataWrap);
            } else {
                Logcat.d("UsbDataTransfer", "dataWrap == null");
            }
        } else {
            ArrayList<byte[]> streams = splitPackets();
            if (streams != null) {
                // Each piece is framed with this task's index, so all frames of one payload share
                // it and go out in order.
                for(int i = 0; i < streams.size(); i++){
                    byte[] dataWrap = wrapData(streams.get(i));
                    if (dataWrap != null ) {
                        Logcat.d("UsbDataTransfer", "transData index: " + index + " length: "+ dataWrap.length);
                        transferManager.outputStream.write(dataWrap);
                    } else {
                        Logcat.d("UsbDataTransfer", "dataWrap == null");
                    }
                }
            }

        }
    }
}
