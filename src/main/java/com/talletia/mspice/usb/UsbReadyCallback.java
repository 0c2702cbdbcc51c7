/*
 * Single no-argument notification, onReady, for an implementer to receive.
 */
package com.talletia.mspice.usb;

public interface UsbReadyCallback {
	void onReady();
}
