/*
 * Callback interface that takes a raw response object.
 */
package com.talletia.mspice.command;

public interface ResponseHandler {
	public void handleResponse(Object response);
}
