/*
 * Callback pair that ScreenStatusReceiver calls when the screen turns on or off.
 */
package com.talletia.mspice.receiver;

public interface ScreenStatusListener {
    void onScreenOn();

    void onScreenOff();
}
