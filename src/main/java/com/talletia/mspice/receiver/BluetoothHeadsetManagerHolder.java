/*
 * Holds the single BluetoothHeadsetManager, created when this class is first initialized.
 */
package com.talletia.mspice.receiver;

class BluetoothHeadsetManagerHolder {
    static BluetoothHeadsetManager instance = new BluetoothHeadsetManager();

    private BluetoothHeadsetManagerHolder() {
    }

}
