/*
 * Holds the HeadsetReceiverManager that getInstance returns, created when this holder class is
 * first initialized.
 */
package com.talletia.mspice.ui;

class HeadsetManagerHolder {
    static HeadsetReceiverManager instance;
    static {
        instance = new HeadsetReceiverManager();
    }
    private HeadsetManagerHolder(){

    }
}
