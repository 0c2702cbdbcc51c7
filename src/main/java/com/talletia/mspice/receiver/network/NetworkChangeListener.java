/*
 * Receives a NetworkType constant: TYPE_WIFI, TYPE_MOBILE or TYPE_OTHER.
 */
package com.talletia.mspice.receiver.network;

public interface NetworkChangeListener {
    void onNetworkChanged(int type);
}
