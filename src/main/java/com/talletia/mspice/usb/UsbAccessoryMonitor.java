package com.talletia.mspice.usb;

import android.content.Context;
import android.hardware.usb.UsbAccessory;

/**
 * Keeps the accessory last reported by the shared UsbConnStatusManager and registers listeners on
 * it, wrapped so this monitor follows every event.
 */
public class UsbAccessoryMonitor
{
    private Context context;
    
    private UsbConnStatusManager statusManager;
    
    UsbAccessory accessory;
    
    public UsbAccessoryMonitor(Context context)
    {
        this.context = context;
        this.statusManager = UsbConnStatusManager.getInstance();
    }
    
    public UsbConnStatusManager getStatusManager()
    {
        return statusManager;
    }
    
    /**
     * Replaces any listener registered before.
     */
    public void register(UsbConnStatusListener listener)
    {
        statusManager.setListener(new UsbHelperConnListener(this, listener));
    }
    
    public void reset()
    {
        accessory = null;
    }
    
    /**
     * Takes the accessory the status manager holds now; null when none is attached and permitted.
     */
    public void refresh()
    {
        accessory = statusManager.getAccessory();
    }
}
