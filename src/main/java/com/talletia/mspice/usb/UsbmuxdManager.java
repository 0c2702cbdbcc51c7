/*
 * Eagerly created singleton that owns a UsbConnector and counts its users. init() creates the
 * connector with the application instance and notifies the listener. acquire() and release()
 * bracket each user: the first acquire sends setEnabled(1), and stop(1) is sent when the count
 * returns to zero.
 */
package com.talletia.mspice.usb;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.talletia.mspice.MyApplication;

public class UsbmuxdManager {
	private static UsbmuxdManager INSTANCE = new UsbmuxdManager();
	private static final String TAG = "UsbmuxdManager";

	private UsbmuxdManager() {
		super();
		handler = new UsbmuxdHandler(this);
	}

	public static UsbmuxdManager getInstance() {
		return INSTANCE;
	}

	private Context context;
	Handler handler;

	private void sendState(int status) {
		try {
			if (service != null)
				service.setEnabled(status);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void sendDisconnect() {
		try {
			if (service != null)
				service.stop(1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private UsbConnectionListener listener = null;

	public void setListener(UsbConnectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Null until init(); before that, sendState and sendDisconnect do nothing, though idle and
	 * refCount still change.
	 */
	private UsbConnector service;

	public void init() {
		service = new UsbConnector(MyApplication.getInstance());
		if (listener != null) {
			listener.onConnected();
		}
	}

	private boolean idle = true;
	private int refCount = 0;

	/**
	 * For example, acquire, acquire, release leaves refCount at 1 and the connector enabled. One
	 * more release reaches 0, sends stop and sets idle, so the next acquire enables it again.
	 */
	public void acquire() {
		if (idle) {
			idle = false;
			sendState(1);
		}
		refCount++;
	}

	public void release() {
		refCount--;
		if (refCount == 0) {
			sendDisconnect();
			idle = true;
		}
	}

}
