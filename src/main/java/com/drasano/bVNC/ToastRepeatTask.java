/*
 * Shows the toast twice, two seconds apart; the sleep blocks the timer thread and delays any other
 * task on the same Timer.
 */
package com.drasano.bVNC;

import android.widget.Toast;

import java.util.TimerTask;

class ToastRepeatTask extends TimerTask {

	final RemoteCanvasActivity activity;
	final Toast toast;

	ToastRepeatTask(final RemoteCanvasActivity activity, final Toast toast) {
		this.activity = activity;
		this.toast = toast;
	}

	@Override
	public void run() {
		toast.show();
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		toast.show();
	}
}
