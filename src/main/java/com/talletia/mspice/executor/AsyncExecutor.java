package com.talletia.mspice.executor;

import com.talletia.mspice.command.ResponseHandler;
import com.talletia.mspice.util.Logcat;

/**
 * Runs each request on a new background thread; subclasses compute the response in getResponse and
 * the thread passes it to the handler.
 */
public abstract class AsyncExecutor {
	
	private static final String TAG = AsyncExecutor.class.getSimpleName();
	/**
	 * Holds only the most recently started thread, so interrupt reaches only that one.
	 */
	private Thread thread;

	protected abstract Object getResponse(String request);

	public void interrupt() {
		if (thread != null)
			thread.interrupt();
		// Clearing the reference makes a second interrupt call do nothing.
		thread = null;
	}

	public void sendRequest(String request, ResponseHandler responseHandler) {
		// Without a handler nothing would receive the response, so the request is logged and
		// dropped.
		if (responseHandler == null) {
			Logcat.d(TAG, "sendRequest : responseHandler null...");
			return;
		}
		thread = new RequestThread(this, request, responseHandler);
		thread.start();
	}
}
