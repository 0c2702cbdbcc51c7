package com.talletia.rdp.ui.activity;

import android.os.Handler;
import android.os.Message;

/** Moves the session's floating menu: MSG_SCROLL with arg1 = the distance dragged (px). */
class MenuHandler extends Handler {
	static final int MSG_SCROLL = 1;
	private final V2SessionActivity activity;

	MenuHandler(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_SCROLL) {
			activity.createScrollAnimator(msg.arg1).start();
			activity.menuOffset = Math.abs(activity.menuOffset + msg.arg1);
		}
	}
}
