/*
 * Registers and unregisters one BluetoothHeadsetReceiver for headset connection-state broadcasts
 * on the application context, through the shared instance kept by BluetoothHeadsetManagerHolder.
 * Each register builds a fresh receiver, so call register before unregister and pair them.
 */
package com.talletia.mspice.receiver;

import android.bluetooth.BluetoothHeadset;
import android.content.IntentFilter;

import com.talletia.mspice.MyApplication;

public class BluetoothHeadsetManager {
    private BluetoothHeadsetReceiver bluetoothReceiver;

    /**
     * Package-private so callers obtain the instance through getInstance.
     */
    BluetoothHeadsetManager() {
    }

    public static BluetoothHeadsetManager getInstance() {
        return BluetoothHeadsetManagerHolder.instance;
    }

    public void register() {
        bluetoothReceiver = new BluetoothHeadsetReceiver();
        IntentFilter blueToothIntentFilter = new IntentFilter();
        blueToothIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

        MyApplication.getInstance().registerReceiver(bluetoothReceiver, blueToothIntentFilter);

    }

    public void unregister() {
        MyApplication.getInstance().unregisterReceiver(bluetoothReceiver);
    }
}
