/*
 * Connectivity callback whose three events ignore the Network argument and notify every network
 * listener with the currently active network's type. Losing one network while another stays active
 * therefore reports the type of the remaining one.
 */
package com.talletia.mspice.receiver.network;

import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        NetworkType.notifyNetworkListeners();
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        NetworkType.notifyNetworkListeners();
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        NetworkType.notifyNetworkListeners();
    }

}
