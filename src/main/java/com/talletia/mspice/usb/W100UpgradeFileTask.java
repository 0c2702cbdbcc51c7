/*
 * Sends one upgrade file as a single packet. buildFileStruct packs the index, update type,
 * declared file size, a 256-byte name field and the data length ahead of the raw file bytes.
 * execute then prefixes "w100" and a header holding a type code chosen from the update type, the
 * index and the struct length. Everything goes out in one write, and a task without file data
 * sends nothing.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;

public class W100UpgradeFileTask extends UsbTransferTask {
    private String fileName;
    private int updateType;
    private int fileSize;
    private byte[] fileData;

    public W100UpgradeFileTask(UsbDataTransfer transferManager, String name, long size, byte[] data, int index, int type) {
        super(transferManager);
        this.index = index;
        this.fileName = name;
        // The declared size is narrowed to int, so values above Integer.MAX_VALUE wrap; it is sent
        // as given and need not equal the data length.
        this.fileSize = (int) size;
        // Kept by reference; the array must stay unchanged until execute runs.
        this.fileData = data;
        this.updateType = type;
    }


    @Override
    public void execute() throws IOException {

        Logcat.d("UsbDataTransfer","W100UpgradleFile transData index: "+ index);
        byte[] structBuff = buildFileStruct();
        if (structBuff == null) {
            Logcat.d("UsbDataTransfer", "W100UpgradleFile transData structBuff == null index:" + index);
        } else {

            int length = structBuff.length;
            int type = 5;
            // Mapping: updateType 3 gives 5, 4 gives 22, 5 gives 24, and any other value gives 23.
            if (updateType != 3) {
                if (updateType == 4) {
                    type = 22;
                } else if (updateType == 5) {
                    type = 24;
                } else {
                    type = 23;
                }
            }

            byte[] typeByte = W100MessageUtil.intToBytesLE(type);
            byte[] indexByte = W100MessageUtil.intToBytesLE(index);
            // This length covers the whole struct including the file bytes, not just the file.
            byte[] lenByte = W100MessageUtil.intToBytesLE(length);
            byte[] headerBuff = new byte[typeByte.length+indexByte.length+lenByte.length];

            System.arraycopy(typeByte, 0, headerBuff, 0, typeByte.length);
            System.arraycopy(indexByte, 0, headerBuff, typeByte.length, indexByte.length);
            System.arraycopy(lenByte, 0, headerBuff, typeByte.length+indexByte.length, lenByte.length);
            byte[] headTypeByte = "w100".getBytes();
            // Example with four-byte fields and a 1000-byte file: the struct is 1272 bytes and the
            // packet is 4 + 12 + 1272 = 1288 bytes.
            byte[] dataBuff = new byte[headerBuff.length+headTypeByte.length+structBuff.length];

            System.arraycopy(headTypeByte, 0, dataBuff, 0, headTypeByte.length);
            System.arraycopy(headerBuff, 0, dataBuff, headTypeByte.length, headerBuff.length);
            System.arraycopy(structBuff, 0, dataBuff, headerBuff.length+headTypeByte.length, structBuff.length);

            Logcat.d("UsbDataTransfer"," W100UpgradleFile transData type:" + type + " index: "+ index + " headBuff.length: "+ dataBuff.length);
            transferManager.outputStream.write(dataBuff);
        }
    }

    public byte[]  buildFileStruct() {
        byte[] dataBuffer = null;
        if (fileData == null) {
            Logcat.d("UsbDataTransfer","wrapFileStruct dataBuff == null index:" + index);
        } else {

            // Runs on every call before any packing, so each execute hands the raw bytes to
            // saveBufferToFile again.
            UsbTransactionManager.getInstance().saveBufferToFile(fileData,"_wuf");
            int length = fileData.length ;
            byte[] indexByte = W100MessageUtil.intToBytesLE(index);
            byte[] updatetypeByte = W100MessageUtil.intToBytesLE(updateType);
            byte[] files = W100MessageUtil.intToBytesLE(fileSize);
            byte[] lenByte = W100MessageUtil.intToBytesLE(length);

            // 256 bytes are reserved for the file name
            byte[] structBuff = new byte[indexByte.length+updatetypeByte.length+files.length+256 + lenByte.length];
            // Byte offsets with four-byte fields: index 0, update type 4, declared size 8, name 12
            // to 267, data length 268, file data from 272.
            System.arraycopy(indexByte, 0, structBuff, 0, indexByte.length);
            System.arraycopy(updatetypeByte, 0, structBuff, indexByte.length, updatetypeByte.length);
            System.arraycopy(files, 0, structBuff, indexByte.length + updatetypeByte.length, files.length);

            // Name bytes use the platform default charset and must fit in the 256-byte slot;
            // shorter names stay zero-padded because the new array starts zeroed.
            System.arraycopy(fileName.getBytes(), 0, structBuff, indexByte.length + updatetypeByte.length + files.length, fileName.getBytes().length);
            // Written at a fixed offset past the 256-byte slot, so its position does not move with
            // the name length.
            System.arraycopy(lenByte, 0, structBuff, indexByte.length + updatetypeByte.length + files.length + 256, lenByte.length);
            dataBuffer = new byte[structBuff.length + fileData.length];
            System.arraycopy(structBuff, 0, dataBuffer, 0, structBuff.length);
            System.arraycopy(fileData, 0, dataBuffer, structBuff.length, fileData.length);
            Logcat.d("UsbDataTransfer"," wrapFileStruct index: "+ index + " headBuff.length: "+ dataBuffer.length + "Updatetype:" + updateType);
        }
        return dataBuffer;
    }
}
