/*
 * Broadcast receiver for USB permission, device-attached and device-detached intents. For the
 * permission action it logs whether access was granted for the device named in the intent. Attach
 * and detach intents are only logged. callback.onProgress runs after every broadcast received,
 * including actions that match none of these branches.
 */
package com.talletia.mspice.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.talletia.mspice.util.Logcat;

public class UsbDetachedReceiver extends BroadcastReceiver {

    private ProgressCallback callback;

    /**
     * Custom action string; only intents whose action equals it take the permission branch.
     */
    public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    public UsbDetachedReceiver(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_USB_PERMISSION.equals(action)) {
            synchronized (this) {
                UsbDevice device = intent
                        .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (device != null) {
                    // A missing grant extra defaults to false and is logged as a failure.
                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        Logcat.e("USBReceiver", "获取权限成功："
                                + device.getDeviceName());
                    } else {
                        Logcat.e("USBReceiver", "获取权限失败："
                                + device.getDeviceName());
                    }
                }
            }
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            Logcat.e("USBReceiver w100 insert ", "获取权限失败："); 
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            Logcat.e("USBReceiver w100 remove ", "获取权限失败："); 
        }
        // Runs whatever the action was, so the callback fires for attach, detach, permission and
        // unmatched broadcasts alike.
        callback.onProgress();
    }
}
