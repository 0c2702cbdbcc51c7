/*
 * Wraps a listener for a UsbAccessoryMonitor, forwarding each event to the wrapped listener when
 * one is given and keeping the monitor in step. A status change stores the accessory in the
 * monitor before forwarding, whereas attach and detach forward first and then refresh the monitor.
 */
package com.talletia.mspice.usb;

import android.hardware.usb.UsbAccessory;

import com.talletia.mspice.util.Logcat;

class UsbHelperConnListener implements UsbConnStatusListener
{
    final UsbAccessoryMonitor helper;
    
    final UsbConnStatusListener listener;
    
    UsbHelperConnListener(UsbAccessoryMonitor usbHelper,
            UsbConnStatusListener listener)
    {
        this.helper = usbHelper;
        this.listener = listener;
    }

    @Override
    public void onConnStatusChanged(UsbAccessory connObj)
    {
        // Stored even when no listener is set, so the monitor always holds the latest accessory.
        this.helper.accessory =  connObj;
        if (listener != null)
        {
            Logcat.i("USBHelper", "mUSBConnStatusManager.onUSBConnStatusChanged");
            listener.onConnStatusChanged(connObj);
        }
    }

    @Override
    public void onAccessoryAttached(UsbAccessory connObj)
    {
        if (listener != null)
        {
            listener.onAccessoryAttached(connObj);
        }
        this.helper.refresh();
    }

    @Override
    public void onAccessoryDetached(UsbAccessory connObj)
    {
        if (listener != null)
        {
            Logcat.i("USBHelper", "mOnUSBConnStatusChanged onUSBDisconnect");
            listener.onAccessoryDetached(connObj);
        }
        this.helper.refresh();
    }

}
