/*
 * Drives a one-second periodic TimerTask on a Timer stored in the owning UsbStateManager,
 * replacing any Timer already there. Construction installs the task and a fresh Timer, start()
 * schedules it from now, and stop() cancels both.
 */
package com.talletia.mspice.usb;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

class TimerController {
	final UsbStateManager owner;
	/**
	 * A cancelled Timer cannot be rescheduled, so the old one is cancelled and a new Timer is
	 * created.
	 */
	public TimerController(UsbStateManager uscMng, TimerTask task) {
		owner = uscMng;
		owner.timerTask = task;
		if (owner.timer != null) {
			owner.timer.cancel();
			owner.timer = null;
		}
		owner.timer = new Timer();
	}

	public void start() {
		Calendar cal = Calendar.getInstance();
		// The first run is immediate and later runs follow every 1000 ms. Scheduling the same
		// TimerTask twice throws IllegalStateException, so call start() once per construction.
		owner.timer.schedule(owner.timerTask, cal.getTime(), 1 * 1000L);

	}

	public void stop() {
		if (owner.timer != null) {
			owner.timer.cancel();
			if (owner.timerTask != null)
				owner.timerTask.cancel();
		}
	}
}
