/*
 * Applies accessory messages to the UsbTransactionManager singleton on the handler's thread.
 * Message 1 with a non-null obj initialises the manager and logs that accessory, and message 2
 * resets its state. Both are skipped when the singleton is null.
 */
package com.talletia.mspice.usb;

import android.hardware.usb.UsbAccessory;
import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.util.Logcat;

import java.lang.ref.WeakReference;

class UsbmuxdHandler extends Handler {
	WeakReference<UsbmuxdManager> managerRef;

	UsbmuxdHandler(UsbmuxdManager manager) {
		managerRef = new WeakReference<UsbmuxdManager>(manager);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Logcat.i("UsbmuxdManager", "public void handleMessage(Message msg)");
		if (msg.what == 1) {
			if (null != msg.obj) {

				if (UsbTransactionManager.getInstance() != null) {
					Logcat.i("UsbmuxdManager",
							"public void handleMessage(Message msg.what==1)");
					// obj must be a UsbAccessory; any other type makes this cast throw
					// ClassCastException.
					UsbAccessory accessory = (UsbAccessory) msg.obj;
					UsbTransactionManager.getInstance().init();
					UsbTransactionManager.getInstance().logAccessoryInfo(
							accessory);
				}
			}
		}
		if (msg.what == 2) {
			if (UsbTransactionManager.getInstance() != null) {
				Logcat.i("UsbmuxdManager",
						"public void handleMessage(Message msg.what==2)");
				UsbAccessory accessory = (UsbAccessory) msg.obj;
				UsbTransactionManager.getInstance().resetState();
			}
		}
	}

}
