/*
 * Callback pair for an accessory becoming connected, given the accessory, or disconnected.
 */
package com.talletia.mspice.usb;

import android.hardware.usb.UsbAccessory;

public interface UsbAccessoryCallback
{

    public void onDisconnected();
    
    public void onConnected(UsbAccessory accessory);
}
