/*
 * Runs on the handler's thread and turns each timer message 1 into a device check on the owner's
 * accessory monitor; other codes are ignored.
 */
package com.talletia.mspice.usb;

import android.os.Handler;
import android.os.Message;

class UsbTimerHandler extends Handler {
	UsbTimerHandler(UsbStateManager manager) {
		owner = manager;
	}

	final UsbStateManager owner;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.accessoryMonitor.getStatusManager().checkDevice();
			break;
		}
	}
}
