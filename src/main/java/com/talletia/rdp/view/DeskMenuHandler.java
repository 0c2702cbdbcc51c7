package com.talletia.rdp.view;

import android.os.Handler;
import android.os.Message;

/** Handler of the DeskMenu: any message toggles the menu. */
class DeskMenuHandler extends Handler {
	private final DeskMenu menu;

	DeskMenuHandler(DeskMenu menu) {
		this.menu = menu;
	}

	@Override
	public void handleMessage(Message msg) {
		menu.toggle();
	}
}
