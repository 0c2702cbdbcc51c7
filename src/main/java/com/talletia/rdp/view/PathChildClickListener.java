package com.talletia.rdp.view;

import android.view.View;

import com.talletia.mobile.R;

/** A tap on the menu button opens or closes the PathMenu; a tap on an item closes it. Both reach its listener. */
class PathChildClickListener implements View.OnClickListener {
	private final PathMenu menu;

	PathChildClickListener(PathMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		boolean isMenuButton = menu.getResources().getString(R.string.menu).equals(v.getTag());
		if (isMenuButton || menu.getState() == PathMenuState.OPEN) {
			menu.toggle();
		}
		if (menu.menuListener != null) {
			menu.menuListener.onMenuItemClick(v);
		}
	}
}
