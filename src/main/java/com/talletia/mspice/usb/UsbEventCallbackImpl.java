/*
 * Reacts to accessory events for a UsbStateManager and keeps its one-second polling timer in step
 * with the link. A status change means the accessory is usable: the transaction manager is
 * initialised, BusEvent(2) goes out on the EventBus and polling stops. Attach and detach both
 * reset the monitor, set needReconnect so reconnect() will register again, reset the transaction
 * state and restart polling. Detach also posts BusEvent(3).
 */
package com.talletia.mspice.usb;

import android.hardware.usb.UsbAccessory;

import com.talletia.mspice.ui.w100Config.BusEvent;
import com.talletia.mspice.util.Logcat;

import org.greenrobot.eventbus.EventBus;

class UsbEventCallbackImpl implements UsbConnStatusListener{
	UsbEventCallbackImpl(UsbStateManager manager) {
		owner = manager;
	}

	final UsbStateManager owner;

	@Override
	public void onConnStatusChanged(UsbAccessory accessory) {
		Logcat.i("UsbStateManage",
				"openUSBAsync .local .callBack.openUsb(accessory) ."); 

		// Every action here needs the transaction singleton; when getInstance() returns null, the
		// event is only logged.
		if (UsbTransactionManager.getInstance() != null) {

			Logcat.i("UsbStateManage",
					"public local  handleMessage(Message msg.what==1)"); 
			// sets the manager up for the permitted dock, as the USB handler's message 1 does
			UsbTransactionManager.getInstance().init();
			EventBus.getDefault().post(new BusEvent(2));
			// Polling is not needed once connected; a later attach or detach restarts it.
			owner.stopTimer();
		}
	}

	@Override
	public void onAccessoryAttached(UsbAccessory accessory) {
		Logcat.i("UsbStateManage", "connect state ### onUSBConnectFailed ###");
		owner.accessoryMonitor.reset();
		// Lets the next reconnect(false) register a new callback with the monitor.
		owner.needReconnect = true;
		if (UsbTransactionManager.getInstance() != null) {
			Logcat.i("UsbStateManage",
					"public local handleMessage(Message msg.what==2)");
			UsbTransactionManager.getInstance().resetState();
			owner.startTimer();
		}
	}

	@Override
	public void onAccessoryDetached(UsbAccessory accessory) {
		Logcat.i("UsbStateManage", "connect state ### onUSBDisconnect ###");
		owner.accessoryMonitor.reset();
		owner.needReconnect = true;
		if (UsbTransactionManager.getInstance() != null) {

			Logcat.i("UsbStateManage",
					"public local handleMessage(Message msg.what==2)");
			UsbTransactionManager.getInstance().resetState();
			owner.startTimer();
			EventBus.getDefault().post(new BusEvent(3));
		}
	}

}
