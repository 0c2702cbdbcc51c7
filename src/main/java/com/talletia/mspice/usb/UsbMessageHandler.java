/*
 * Dispatches messages that the read loop builds from USB frames, keyed by the frame's message
 * type. Type 2 carries EDID data: its payload is read as little-endian ints and turned into the
 * owner's resolution. Type 8 carries 12-byte input records, which are parsed into keyboard or
 * cursor entries and replayed at once through onReady. Other types are only logged.
 */
package com.talletia.mspice.usb;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.util.Logcat;

class UsbMessageHandler extends Handler
{
    final UsbTransactionManager owner;
    
    UsbMessageHandler(UsbTransactionManager transactionManager)
    {
        super();
        this.owner = transactionManager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int cycle;
        Logcat.d("USBTransaction","handleMessage msg.what: " + msg.what);
        switch (msg.what) 
        {
         
            // EDID data
            case 2:
            {
                Logcat.d("USBTransaction", "handleMessage DATA_EDID_TYPE ");
                W100DisplayStreamData streamData = (W100DisplayStreamData) msg.obj;
                if (streamData != null)
                {
                    Logcat.d("USBTransaction", 
                            "handleMessage DATA_EDID_TYPE dataSize: " 
                            + streamData.dataSize);
                    // Splits the payload into 4-byte words, and the array is built only for more
                    // than 100 words. For example dataSize 400 gives 100 words and leaves the
                    // resolution unchanged, while 404 gives 101 words and sets it.
                    cycle = streamData.dataSize / 4;
                    Logcat.d("USBTransaction","dataSize: " + streamData.dataSize);
                    if ((cycle > 0) && (cycle > 100))
                    {
                        int[] array = new int[cycle];
                        for (int i = 0; i < cycle; i++)
                        {
                            array[i] = W100MessageUtil.readIntLE(streamData.payload, i * 4);
                        }
                        owner.resolution = owner.createResolution(array);
                    }
                }
            }
            break;
            
            // read keyboard and cursor input
            case 8:
            {
                Logcat.d("USBTransaction", "handleMessage DATA_INPUT_TYPE ");
                W100DisplayStreamData streamData = (W100DisplayStreamData) msg.obj;
                if (streamData != null)
                {
                    Logcat.d("USBTransaction", 
                            "handleMessage DATA_INPUT_TYPE dataSize: " 
                            + streamData.dataSize);
                    // Each record is 12 bytes, so a partial trailing record is skipped: dataSize
                    // 30 gives two records and the last 6 bytes are ignored. Records of an unknown
                    // type parse to null and are skipped too.
                    cycle = streamData.dataSize / 12;
                    for (int i = 0; i < cycle; i++)
                    {
                        UsbReadyCallback inputEntry = 
                            W100MessageUtil.parseMessage(streamData.payload, i * 12);
                        if (inputEntry != null)
                        {
                            inputEntry.onReady();
                        }
                    }
               }
            }
            break;
        }
    }
}
