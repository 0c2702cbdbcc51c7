/*
 * Classifies the active network as Wi-Fi, mobile or other, and pushes that result to every
 * listener registered with NetworkReceiverManager.
 */
package com.talletia.mspice.receiver.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.receiver.NetworkReceiverManager;

import java.util.Collection;

public class NetworkType {
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * TYPE_OTHER covers three cases: no active network, an active network that is not connected,
     * and any other transport such as Ethernet. Listeners therefore cannot tell these cases apart.
     */
    public static int getCurrentNetworkType() {
        int type = TYPE_OTHER;
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance().
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            type = TYPE_OTHER;
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = TYPE_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = TYPE_MOBILE;
            } else {
                type = TYPE_OTHER;
            }
        }

        return type;

    }


    static void notifyNetworkListeners() {
        // The type is read once, and the same value goes to every listener in HashMap iteration
        // order, on the calling thread.
        int type = getCurrentNetworkType();
        Collection<NetworkChangeListener> listeners = NetworkReceiverManager.getInstance().
                getListeners().values();
        if (listeners != null) {
            for (NetworkChangeListener listener : listeners) {
                listener.onNetworkChanged(type);
            }
        }
    }
}
