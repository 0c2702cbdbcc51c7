/*
 * Receives a command's response: parses it, supplies its handler and exposes the parsed result.
 */
package com.talletia.mspice.command;

public interface CommandReceiver {

	public void parser(Object response);

	public ResponseHandler getResultHandler();

	public Object getResult();
}
