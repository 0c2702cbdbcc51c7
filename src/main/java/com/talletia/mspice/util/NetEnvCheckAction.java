/*
 * Pings an address repeatedly on a Timer and reports each result to an INetPingCallBack on the
 * handler's thread. Each timer run hands pingInvoker a MSG_NETSPEED_STATE message and queues a
 * timeout; whichever reaches MyHandler first decides whether the callback gets the PingResult or
 * null. stopPing cancels the timer, so a later startPing builds a new one.
 */
package com.talletia.mspice.util;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.h.a.login.PingParams;
import com.talletia.mspice.h.a.login.PingRequest;
import com.talletia.mspice.h.a.login.PingResult;
import com.talletia.mspice.ui.callback.INetPingCallBack;

import java.util.Timer;
import java.util.TimerTask;

public class NetEnvCheckAction {
	public static final String TAG = NetEnvCheckAction.class.getSimpleName();

	INetPingCallBack pingCallBack;
	private boolean ifPinging;
	PingRequest pingInvoker = new PingRequest();
	private Timer netSpeedTimer;
	private TimerTask netSpeedTimerTask;
	/**
	 * The Handler binds to the Looper of the thread that constructs this object, so that thread
	 * needs one.
	 */
	MyHandler myHandler = new MyHandler(this);

	static class MyHandler extends Handler {
		public static final int MSG_NETSPEED_STATE = 0;
		/**
		 * 5000 serves both as this message's code and as its delay in milliseconds.
		 */
		public static final int MSG_NETSPEED_TIMEOUT = 5000;

		final NetEnvCheckAction owner;

		MyHandler(final NetEnvCheckAction owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NETSPEED_STATE:
				// Removing the pending timeout keeps a null callback from following a result that
				// arrived first.
				removeMessages(MSG_NETSPEED_TIMEOUT);
				PingResult R = (PingResult) owner.pingInvoker.getResult();
				if (null != R) {
					Logcat.d(TAG, "MSG_NETSPEED_STATE " + R.toString());
				}
				if (null != owner.pingCallBack) {
					owner.pingCallBack.onPing(R);
				}
				break;
			case MSG_NETSPEED_TIMEOUT:
				if (null != owner.pingCallBack) {
					owner.pingCallBack.onPing(null);
				}
				break;
			}
		}
	};

	public boolean ifPinging() {
		return ifPinging;
	}

	public void setEnvCheckCallBack(INetPingCallBack callback) {
		pingCallBack = callback;
	}

	public boolean startPing(String address) {
		return startPing(address, 1);
	}
	
	public boolean startPing(final String address, final int count) {
		Logcat.d(TAG, "startPing : " + address);
		boolean ret = true;
		// A call made while already pinging, or with an unavailable address, returns false and
		// schedules nothing.
		if (!StringAction.isAvailable(address) || ifPinging) {
			ret = false;
		}else {
			if (null == netSpeedTimer) {
				netSpeedTimer = new Timer();
			}
			if (null == netSpeedTimerTask) {
				netSpeedTimerTask = new TimerTask() {
					@Override
					public void run() {
						Message msg = myHandler
								.obtainMessage(MyHandler.MSG_NETSPEED_STATE);
						PingParams params = new PingParams();
						params.count = count;
						params.host = address;
						pingInvoker.startPing(params, msg);
						myHandler.sendEmptyMessageDelayed(
								MyHandler.MSG_NETSPEED_TIMEOUT,
								MyHandler.MSG_NETSPEED_TIMEOUT);
					}
				};
			}
			if (null != netSpeedTimer && null != netSpeedTimerTask) {
				ifPinging = true;
				// The first run is immediate and the rest follow every 20000 ms, so each 5000 ms
				// timeout fits inside one period.
				netSpeedTimer.schedule(netSpeedTimerTask, 0, 20000);
			}
		}
		
		return ret;
	}

	public void stopPing() {
		ifPinging = false;
		if (null != netSpeedTimer) {
			netSpeedTimer.cancel();
			netSpeedTimer = null;
		}
		if (null != netSpeedTimerTask) {
			netSpeedTimerTask.cancel();
			netSpeedTimerTask = null;
		}
	}
}
