/*
 * Tracks the W100 across repeated checkDevice polls, matching it by model and serial in the
 * accessory list. Three fields hold the shared state: the accessory seen, the accessory permitted,
 * and whether permission was already asked for during this attach. A poll reports a first sighting
 * as attached and reports a permitted accessory as status changed. An unpermitted one gets a
 * single permission request, whose broadcast goes to a receiver built with this manager. Every
 * method that touches the state is synchronized, so polls and permission callbacks do not
 * interleave.
 */
package com.talletia.mspice.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.util.Logcat;

/**
 * Looks for the W100 in the accessory list on every checkDevice, asks once per attach for the
 * permission to open it, and reports to one listener: attached (seen, not yet opened), status
 * changed (permitted, may be opened) and detached (gone from the list).
 */
public class UsbConnStatusManager implements UsbAccessoryCallback
{
    private static final String TAG = "UsbConnStatusManager";
    
    /**
     * Built eagerly with a private constructor, so every caller shares one instance and its state.
     */
    private static UsbConnStatusManager INSTANCE = new UsbConnStatusManager();
    
    /**
     * Only one listener at a time; setListener replaces the previous one.
     */
    private UsbConnStatusListener listener;
    
    private OpenAccessoryReceiver permissionReceiver;
    
    /**
     * The W100 seen in the accessory list, with or without permission.
     */
    private UsbAccessory attachedAccessory;
    
    /**
     * The W100 with permission granted, the one to open.
     */
    private UsbAccessory accessory;
    
    /**
     * Set on the first request and cleared only on detach, so a denial is not asked again until
     * the W100 is replugged.
     */
    private boolean permissionRequested = false;
    
    private UsbConnStatusManager()
    {
    }
    
    public static synchronized UsbConnStatusManager getInstance()
    {
        return INSTANCE;
    }
    
    public synchronized void setListener(UsbConnStatusListener listener)
    {
        this.listener = listener;
    }
    
    public synchronized UsbAccessory getAccessory()
    {
        return accessory;
    }
    
    public synchronized void checkDevice()
    {
        // The application context is used, so the receiver registration is not tied to any
        // activity.
        Context context = MyApplication.getInstance();
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Without a USB service the poll changes nothing and calls no listener.
        if (usbManager == null)
        {
            return;
        }
        UsbAccessory found = findW100(usbManager.getAccessoryList());
        if (found == null)
        {
            // The fields are cleared before the callback, so a listener that calls getAccessory
            // already sees null; later polls without the W100 report nothing.
            if (attachedAccessory != null)
            {
                UsbAccessory gone = attachedAccessory;
                attachedAccessory = null;
                accessory = null;
                permissionRequested = false;
                Logcat.i(TAG, "W100 detached");
                if (listener != null)
                {
                    listener.onAccessoryDetached(gone);
                }
            }
            return;
        }
        // Attach is reported only on the first poll that sees the W100.
        if (attachedAccessory == null)
        {
            attachedAccessory = found;
            Logcat.i(TAG, "W100 attached");
            if (listener != null)
            {
                listener.onAccessoryAttached(found);
            }
        }
        // This fires on every poll while permission holds, so the listener can get repeated status
        // changes for the same accessory.
        if (usbManager.hasPermission(found))
        {
            accessory = found;
            if (listener != null)
            {
                listener.onConnStatusChanged(found);
            }
        }
        else if (!permissionRequested)
        {
            permissionRequested = true;
            requestPermission(context, usbManager, found);
        }
    }
    
    private void requestPermission(Context context, UsbManager usbManager, UsbAccessory found)
    {
        // Created and registered at the first request, then reused for later ones.
        if (permissionReceiver == null)
        {
            permissionReceiver = new OpenAccessoryReceiver(this);
            context.registerReceiver(permissionReceiver,
                    new IntentFilter(UsbTransactionManager.ACTION_USB_PERMISSION));
        }
        Logcat.i(TAG, "request W100 permission");
        PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(UsbTransactionManager.ACTION_USB_PERMISSION), 0);
        usbManager.requestPermission(found, permissionIntent);
    }
    
    private static UsbAccessory findW100(UsbAccessory[] accessories)
    {
        if (accessories != null)
        {
            for (UsbAccessory item : accessories)
            {
                // Null entries are skipped, and the first entry matching both model and serial
                // wins.
                if (item != null && AccessoryConstants.MODEL.equals(item.getModel())
                        && AccessoryConstants.SERIAL.equals(item.getSerial()))
                {
                    return item;
                }
            }
        }
        return null;
    }
    
    /**
     * Permission granted for the W100.
     */
    @Override
    public synchronized void onConnected(UsbAccessory accessory)
    {
        // Permission counts from now on, and the next poll with permission reports the same
        // accessory again.
        this.accessory = accessory;
        Logcat.i(TAG, "W100 permission granted");
        if (listener != null)
        {
            listener.onConnStatusChanged(accessory);
        }
    }
    
    /**
     * Permission denied: not asked again until the W100 is plugged in anew.
     */
    @Override
    public synchronized void onDisconnected()
    {
        // Only logged; permissionRequested stays true, so no further request follows until a
        // detach clears it.
        Logcat.i(TAG, "W100 permission denied");
    }
}
