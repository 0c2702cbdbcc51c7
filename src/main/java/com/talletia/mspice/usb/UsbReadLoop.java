/*
 * Reads frames from the owner's USB input stream into its shared buffer until the stream ends, a
 * read fails or the owner's alive flag clears. Each read of at least 16 bytes is copied, parsed
 * into a W100DisplayStreamData and passed to the owner as a Message whose what is the parsed type;
 * shorter reads are logged and dropped. The stream is closed and cleared when the loop ends.
 */
package com.talletia.mspice.usb;

import android.os.Message;

import com.talletia.mspice.util.Logcat;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

class UsbReadLoop implements Runnable
{
    final UsbTransactionManager owner;
    
    UsbReadLoop(UsbTransactionManager owner)
    {
        this.owner = owner;
    }
    
    public void run()
    {
        Logcat.i("USBTransaction", "prepare read usb!");
        int bytes = 0;
        byte[] temp;
        Message msg;
        // A read returning -1 ends the loop, while a read of 0 bytes just loops again.
        while (bytes >= 0 && owner.alive)
        {
            try
            {
                bytes = owner.inputStream.read(owner.buffer);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Logcat.e("USBTransaction","IOException: " + e.getMessage());
                break;
            }
            if (bytes > 0)
            {
                // 16 bytes is the message header length
                if (bytes < 16)
                {
                    Logcat.e("USBTransaction", 
                            "receive data-> error: bytes is short than headLen, receiveDataLen:" + bytes);
                }
                else
                {
                    // Copies only the bytes read, so the parsed data does not share owner.buffer,
                    // which the next read overwrites.
                    temp = new byte[bytes];
                    System.arraycopy(owner.buffer, 0, temp, 0, bytes);
                    W100DisplayStreamData streamData = new W100DisplayStreamData();
                    Logcat.i("USBTransaction", "receive receiveDataLen:" + bytes);
                    W100DisplayStreamData.parse(temp, streamData);
                    msg = new Message();
                    msg.what = streamData.msgType;
                    msg.obj = streamData;
                     try
                    {
                        // Runs at most once per auto-update flag, because the flag is cleared
                        // before checkIniUpgrade, and only when a canvas activity is set and
                        // upgradeStage is 0.
                        if((UpdateUtils.isAutoUpdate()) 
                                && (owner.canvasActivity != null)
                                && (owner.upgradeStage == 0))
                        {
                            UpdateUtils.setAutoUpdate(false);
                            owner.checkIniUpgrade();
                        }
                        owner.handleUsbMessage(msg);
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        Logcat.i("USBTransaction", 
                                "UnsupportedEncodingException");
                    }
                }
            }
        }
        try
        {
            if (owner.inputStream != null)
            {
                owner.inputStream.close();
                owner.inputStream = null;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        Logcat.i("USBTransaction", "end read usb!");
    }
}
