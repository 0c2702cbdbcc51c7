package com.talletia.rdp.view;

import android.view.View;

import com.talletia.mobile.R;

/** A tap on the menu button opens or closes the DeskMenu; a tap on an item closes it. Both reach its listener. */
class ChildClickListener implements View.OnClickListener {
	private final DeskMenu menu;

	ChildClickListener(DeskMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		boolean isMenuButton = menu.getResources().getString(R.string.menu).equals(v.getTag());
		if (isMenuButton || menu.getState() == DeskMenuState.OPEN) {
			menu.toggle();
		}
		if (menu.listener != null) {
			menu.listener.onMenuItemClick(v);
		}
	}
}
