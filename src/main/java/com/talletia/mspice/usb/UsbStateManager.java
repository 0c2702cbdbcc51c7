/*
 * Polls for the USB accessory once a second until it connects. Construction creates a
 * UsbAccessoryMonitor and starts the timer, and each tick passes through TimerMessageTask and
 * UsbTimerHandler to the monitor's checkDevice(). reconnect() registers a UsbEventCallbackImpl,
 * which stops or restarts the timer as the accessory connects, attaches or detaches. The package
 * fields timer, timerTask, handler, needReconnect and accessoryMonitor are shared with those
 * helpers.
 */
package com.talletia.mspice.usb;

import android.content.Context;
import android.os.Handler;

import com.talletia.mspice.util.Logcat;

import java.util.Timer;
import java.util.TimerTask;

public class UsbStateManager {
	private TimerController timerScheduler;
	private Context context;
	boolean needReconnect = false;
	UsbAccessoryMonitor accessoryMonitor;

	public UsbStateManager(Context context) {
		super();
		this.context = context;
		accessoryMonitor = new UsbAccessoryMonitor(this.context);
		startTimer();
	}

	private static final String TAG = "UsbStateManage";

	Timer timer;
	TimerTask timerTask;

	/**
	 * Handler() binds to the Looper of the constructing thread, so this object must be built on a
	 * thread that has one. Field initialisers run before the constructor body, so the handler
	 * exists before startTimer() schedules the first tick.
	 */
	Handler handler = new UsbTimerHandler(this);

	public void onTimerTick() {
		if (UsbTransactionManager.getInstance() != null) {
			Logcat.i(TAG,
					"public local handleMessage(Message msg.what==2)");
			UsbTransactionManager.getInstance().resetState();
			startTimer();
		}
	}

	/**
	 * needReconnect is cleared before registering, so repeated calls add no further callbacks
	 * until an attach or detach event sets it again. forceConnect bypasses the check.
	 */
	public void reconnect(boolean forceConnect) {
		if (needReconnect || forceConnect) {
			needReconnect = false;
			accessoryMonitor.register(new UsbEventCallbackImpl(this));
		}
	}

	/**
	 * Each call replaces the controller, and TimerController cancels the previous Timer, so only
	 * one tick stream runs.
	 */
	public void startTimer() {
		timerScheduler = new TimerController(this, new TimerMessageTask(this));
		timerScheduler.start();
	}

	public void stopTimer() {
		if (timerScheduler != null) {
			Logcat.d(TAG, "stop timer sucscss ");
			timerScheduler.stop();
		}
	}

}
