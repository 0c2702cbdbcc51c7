/*
 * Keeps the last wired-headset plug state and Bluetooth headset state in static fields that
 * receivers write and any code in the process can read.
 */
package com.talletia.mspice.receiver;

import android.bluetooth.BluetoothHeadset;

public class ConnectionStateHolder {
    /** The wired headset's plug state (ACTION_HEADSET_PLUG "state": 0 unplugged, 1 plugged). */
    private static int headsetState;
    private static int bluetoothState;

    public static int getHeadsetState() {
        return headsetState;
    }

    public static void setHeadsetState(int state) {
        headsetState = state;
    }

    public static int getBluetoothState() {
        return bluetoothState;
    }

    public static void setBluetoothState(int state) {
        bluetoothState = state;
    }

    /**
     * True only when no wired headset is plugged (0) and Bluetooth is not connected; both fields
     * start at 0, so local audio is chosen before any broadcast arrives.
     */
    public static boolean shouldUseLocalAudio() {
        return (headsetState == 0)
                &&
                (bluetoothState != BluetoothHeadset.STATE_CONNECTED);
    }
}
