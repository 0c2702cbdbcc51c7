/*
 * Timer task that sends message 1 to the owner's handler on each run, moving the tick from the
 * Timer thread onto the handler's thread.
 */
package com.talletia.mspice.usb;

import android.os.Message;

import java.util.TimerTask;

class TimerMessageTask extends TimerTask {
	TimerMessageTask(UsbStateManager manager) {
		owner = manager;
	}

	final UsbStateManager owner;

	@Override
	public void run() {
		Message exitmsg = new Message();
		exitmsg.what = 1;
		owner.handler.sendMessage(exitmsg);
	}
}
