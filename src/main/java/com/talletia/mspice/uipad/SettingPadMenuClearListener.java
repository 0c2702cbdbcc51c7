/*
 * Empties the popup menu's content container of all its child views on click; the first menu item
 * is the only one given this listener.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class SettingPadMenuClearListener implements View.OnClickListener {
	  final SettingPadMenuPopup menu;

	  SettingPadMenuClearListener(SettingPadMenuPopup paramSettingPadMenu) {
	    this.menu = paramSettingPadMenu;
	  }

	  @Override
	  public void onClick(View paramView) {
		 
	    menu.contentContainer.removeAllViews();
	  }
	}
