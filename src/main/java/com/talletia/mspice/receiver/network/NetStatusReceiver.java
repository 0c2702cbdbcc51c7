package com.talletia.mspice.receiver.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Receiver of CONNECTIVITY_ACTION for systems without network callbacks (before Lollipop): each
 * connectivity change is passed on to the registered network listeners, like
 * NetworkChangeCallback does on newer systems.
 */
public class NetStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkType.notifyNetworkListeners();
        }
    }
}
