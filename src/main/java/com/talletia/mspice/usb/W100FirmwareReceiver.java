/*
 * On a received file, records its type as the owner's upgradeType and starts a new thread running
 * ServerCommandRunnable with the owner and the path, so the callback returns at once.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

class W100FirmwareReceiver implements FileReceivedListener
{

    final UsbTransactionManager owner;
    
    W100FirmwareReceiver(UsbTransactionManager owner)
    {
        this.owner = owner;
    }

    public void onFileReceived(String path, int fileType)
    {
        owner.upgradeType = fileType;
        Logcat.d("USBTransaction", "FileReceiver checkW100FileUpgrade onReceive");
        ServerCommandRunnable runnable = new ServerCommandRunnable(owner, path);
        Thread thread = new Thread(runnable);
        thread.start();
    }
}
