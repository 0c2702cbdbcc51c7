package com.talletia.mspice.usb;

/**
 * Task to check the USB connection status
 *
 */
class AccessoryCheckTask implements Runnable
{

    final UsbTransactionManager owner;
    
    AccessoryCheckTask(UsbTransactionManager owner)
    {
        this.owner = owner;
    }

    /**
     * Each run asks the shared UsbConnStatusManager to check the device.
     */
    public void run()
    {    
        UsbConnStatusManager.getInstance().checkDevice();
    }
}
