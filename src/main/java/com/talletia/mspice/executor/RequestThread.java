/*
 * Worker thread that asks the executor for one response and passes it to the handler.
 */
package com.talletia.mspice.executor;

import com.talletia.mspice.command.ResponseHandler;

class RequestThread extends Thread {
	final AsyncExecutor executor;
	final String request;
	final ResponseHandler handler;

	RequestThread(final AsyncExecutor executor, final String request,
			final ResponseHandler handler) {
		super();
		this.executor = executor;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// Checked once only, so an interrupt that arrives after this check does not stop
			// getResponse.
			if (!Thread.currentThread().isInterrupted()) {
				Object response = executor.getResponse(request);
				handler.handleResponse(response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Sets the interrupt flag after any exception from getResponse or the handler; the
			// handler may not have run.
			Thread.currentThread().interrupt();
		}

	}
}
