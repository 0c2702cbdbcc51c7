package com.talletia.mspice.receiver;

import android.bluetooth.BluetoothHeadset;
import android.net.ConnectivityManager;

public class ConnectionStateHolder {
    private static int networkType;
    private static int bluetoothState;

    public static int getNetworkType() {
        return networkType;
    }

    public static void setNetworkType(int type) {
        networkType = type;
    }

    public static int getBluetoothState() {
        return bluetoothState;
    }

    public static void setBluetoothState(int state) {
        bluetoothState = state;
    }

    public static boolean shouldUseLocalAudio() {
        return (networkType == ConnectivityManager.TYPE_MOBILE)
                &&
                (bluetoothState != BluetoothHeadset.STATE_CONNECTED);
    }
}
