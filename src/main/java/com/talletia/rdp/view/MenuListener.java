package com.talletia.rdp.view;

import android.view.View;

/** Taps on the session menus (DeskMenu, PathMenu): the menu button itself or one of its items. */
public interface MenuListener {
	void onMenuItemClick(View item);
}
