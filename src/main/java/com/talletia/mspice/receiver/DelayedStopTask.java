/*
 * Runnable that BluetoothHeadsetReceiver schedules after a headset connects; when it runs, it
 * starts Bluetooth SCO through BluetoothScoController if an instance is available.
 */
package com.talletia.mspice.receiver;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.audio.BluetoothScoController;

class DelayedStopTask implements Runnable {

    final BluetoothHeadsetReceiver owner;

    DelayedStopTask(BluetoothHeadsetReceiver bluetoothHeadsetReceiver) {
        this.owner = bluetoothHeadsetReceiver;
    }

    @Override
    public void run() {
        if (BluetoothScoController.getInstance(MyApplication.getInstance()) != null) {
            BluetoothScoController.getInstance(MyApplication.getInstance()).startSco();
        }
    }

}
