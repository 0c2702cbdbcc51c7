/*
 * Receives accessory events for a connection status change, an attach and a detach, each given the
 * accessory.
 */
package com.talletia.mspice.usb;

import android.hardware.usb.UsbAccessory;

public interface UsbConnStatusListener
{
    public void onConnStatusChanged(UsbAccessory connObj);
    
    public void onAccessoryAttached(UsbAccessory connObj);
    
    public void onAccessoryDetached(UsbAccessory connObj);
}
