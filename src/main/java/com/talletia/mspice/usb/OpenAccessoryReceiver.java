/*
 * Translates a USB accessory permission broadcast into a connect or disconnect call on the
 * supplied callback. onConnected is called only when permission is granted and the intent carries
 * an accessory. Every other combination, including a grant with no accessory, is reported as
 * onDisconnected.
 */
package com.talletia.mspice.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

public class OpenAccessoryReceiver extends BroadcastReceiver {

    private UsbAccessoryCallback callback;

    public OpenAccessoryReceiver(UsbAccessoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        UsbAccessory accessory = intent
                .getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
        // A missing permission extra defaults to false, so it is treated as a denial.
        boolean permission = intent.getBooleanExtra(
                UsbManager.EXTRA_PERMISSION_GRANTED, false);

        if (permission) {
            if (accessory != null) {
                callback.onConnected(accessory);
            } else {
                callback.onDisconnected();
            }
        } else {

            callback.onDisconnected();

        }
    }

}
