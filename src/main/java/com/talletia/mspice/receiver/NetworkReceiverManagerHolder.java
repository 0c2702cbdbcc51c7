/*
 * Holds the single NetworkReceiverManager, created when this class is first initialized.
 */
package com.talletia.mspice.receiver;

class NetworkReceiverManagerHolder {
    static NetworkReceiverManager instance = new NetworkReceiverManager();

    private NetworkReceiverManagerHolder() {
    }
}
