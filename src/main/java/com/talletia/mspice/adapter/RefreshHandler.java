/*
 * Handler that calls onUnbindSubmitted for message code 0 and ignores other codes; the no-argument
 * constructor ties it to the looper of the thread that creates it.
 */
package com.talletia.mspice.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final BindListAdapter adapter;

	RefreshHandler(BindListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				adapter.onUnbindSubmitted();
				break;
		}
	}
}
