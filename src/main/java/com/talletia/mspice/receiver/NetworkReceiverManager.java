/*
 * Tracks network changes for the whole app and passes them on to keyed listeners. On API 21 and
 * above it requests a network with a NetworkChangeCallback; on older releases it registers a
 * NetStatusReceiver for connectivity broadcasts. NetworkChangeCallback hands each event to
 * NetworkType, which reads the listener map through getListeners and calls every listener. Call
 * registerNetworkListener before unregisterNetworkListener.
 */
package com.talletia.mspice.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.receiver.network.NetStatusReceiver;
import com.talletia.mspice.receiver.network.NetworkChangeCallback;
import com.talletia.mspice.receiver.network.NetworkChangeListener;

import java.util.HashMap;
import java.util.Map;

public class NetworkReceiverManager {
    private NetStatusReceiver netStatusReceiver;
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Listeners keyed by a string the caller chooses; adding under an existing key replaces the
     * earlier listener, so each component keeps one entry.
     */
    private Map<String, NetworkChangeListener> listeners = new HashMap<>();

    NetworkReceiverManager() {
    }

    public static NetworkReceiverManager getInstance() {
        return NetworkReceiverManagerHolder.instance;
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    public void addListener(String key, NetworkChangeListener listener) {
        listeners.put(key, listener);
    }

    public void registerNetworkListener() {
        // Each registration sets only one of the two fields, and unregisterNetworkListener uses
        // that to pick the matching teardown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new NetworkChangeCallback();
            ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest.Builder b = new NetworkRequest.Builder();
            // The request is built with no extra settings; the callback then receives onAvailable,
            // onLost and onUnavailable events.
            manager.requestNetwork(b.build(), networkCallback);
        } else {
            netStatusReceiver = new NetStatusReceiver();
            IntentFilter netWorkStateIntentFilter = new IntentFilter();
            netWorkStateIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            MyApplication.getInstance().registerReceiver(netStatusReceiver, netWorkStateIntentFilter);
        }

    }

    public void unregisterNetworkListener() {
        if (netStatusReceiver != null) {
            MyApplication.getInstance().unregisterReceiver(netStatusReceiver);
        } else if (networkCallback != null) {
            ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.unregisterNetworkCallback(networkCallback);
        }
    }

    /**
     * Returns the live map, not a copy, so code that iterates it sees the adds and removes made
     * here.
     */
    public Map<String, NetworkChangeListener> getListeners() {
        return listeners;
    }
}
