package com.talletia.rdp.view;

import android.os.Handler;
import android.os.Message;

/** Handler of the PathMenu: any message toggles the menu. */
class PathMenuHandler extends Handler {
	private final PathMenu menu;

	PathMenuHandler(PathMenu menu) {
		this.menu = menu;
	}

	@Override
	public void handleMessage(Message msg) {
		menu.toggle();
	}
}
