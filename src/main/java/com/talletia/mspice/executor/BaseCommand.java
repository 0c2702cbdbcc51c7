/*
 * Command base that builds a request string and hands it to an executor, with the response routed
 * to the receiver's result handler.
 */
package com.talletia.mspice.executor;

import com.talletia.mspice.command.Command;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.util.StringAction;

public abstract class BaseCommand extends Command {
	public final static String TAG = BaseCommand.class.getSimpleName();
	/**
	 * Subclasses must assign this before execute; if it is null, the resulting exception is caught
	 * and printed in sendCommand.
	 */
	protected AsyncExecutor executor;
	protected Object params;

	public BaseCommand(CommandReceiver cmdReceiver) {
		super(cmdReceiver);
	}

	/**
	 * Returns true only when build gives a request that StringAction.isAvailable accepts and it is
	 * submitted; an exception from build or sending gives false.
	 */
	private boolean sendCommand() {
		boolean isOK = false;
		try {
			String request = build();
			if (StringAction.isAvailable(request)) {
				executor.sendRequest(request, cmdReceiver.getResultHandler());
				isOK = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOK;
	}

	@Override
	public void execute() {
		// The success flag from sendCommand is discarded.
		sendCommand();
	}

	@Override
	public void interrupt() {
		if (executor != null)
			executor.interrupt();
	}

	@Override
	public void setParams(Object params) {
		// Stored untyped for subclasses to read when building the request.
		this.params = params;
	}

}
