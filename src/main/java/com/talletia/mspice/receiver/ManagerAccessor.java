/*
 * Static shortcuts that return the shared UI headset manager, BluetoothHeadsetManager and
 * NetworkReceiverManager, each by delegating to that class's getInstance.
 */
package com.talletia.mspice.receiver;

import com.talletia.mspice.ui.HeadsetReceiverManager;

public class ManagerAccessor {
    public static HeadsetReceiverManager getUiInstance() {
        return HeadsetReceiverManager.getInstance();
    }

    public static BluetoothHeadsetManager getHeadsetManager() {
        return BluetoothHeadsetManager.getInstance();
    }

    public static NetworkReceiverManager getNetworkManager() {
        return NetworkReceiverManager.getInstance();
    }
}
