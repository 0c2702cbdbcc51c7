/*
 * Callback for state changes of a command given as an int, with a finished flag, and for text
 * messages.
 */
package com.talletia.mspice.listener;

public interface StateListener {
	public void onStateChanged(int cmd, boolean finished);

	public void onMessage(String msg);
}
