/*
 * Pair of callbacks for connection up and down; UsbmuxdManager.init() calls onConnected.
 */
package com.talletia.mspice.usb;

public interface UsbConnectionListener {
	public void onConnected();
	public void onDisconnected();
}
