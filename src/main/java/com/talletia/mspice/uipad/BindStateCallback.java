/*
 * Reacts to the choice made in a BindDialog. A bind request runs the hardware-binding call on a
 * new UnbindRestartThread, and an unbind opens the terminal list screen from the handler's
 * activity.
 */
package com.talletia.mspice.uipad;

import android.content.Intent;

import com.talletia.mspice.ui.BindDialogCallback;
import com.talletia.mspice.ui.BindTerminalListActivity;
import com.talletia.mspice.util.Logcat;

class BindStateCallback implements BindDialogCallback {
	final MainPadHandler handler;

	BindStateCallback(MainPadHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onBind() {
		new UnbindRestartThread(this).start();
	}

	@Override
	public void onUnbind() {
		Logcat.i(MainPadActivity.TAG, "xys111_onUnBind_1");
		Intent intent = new Intent();
		intent.setClass(handler.activity, BindTerminalListActivity.class);
		handler.activity.startActivity(intent);

	}

}
