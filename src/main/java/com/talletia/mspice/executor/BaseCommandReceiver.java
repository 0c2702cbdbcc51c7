/*
 * Receiver that is its own response handler: it parses each response, then sends an optional
 * Android Message to its target.
 */
package com.talletia.mspice.executor;

import android.os.Message;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ResponseHandler;

public abstract class BaseCommandReceiver implements CommandReceiver,
		ResponseHandler {
	public final static String TAG = BaseCommandReceiver.class.getSimpleName();
	/**
	 * Set before the request runs to get notified; if left null, no message is sent.
	 */
	private Message message;

	public void setMessage(Message message) {
		this.message = message;
	}

	public BaseCommandReceiver() {
	}

	@Override
	public ResponseHandler getResultHandler() {
		return this;
	}

	@Override
	public void handleResponse(Object response) {

		try {
			// The cast means a non-String response throws here; the exception is only printed, and
			// the message is still sent afterwards.
			parser((String) response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(message != null)
			message.sendToTarget();
	}

}
