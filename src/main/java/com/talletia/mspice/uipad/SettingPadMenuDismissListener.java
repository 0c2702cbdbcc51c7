/*
 * Dismiss listener for the setting popup; it keeps a reference to the menu but does nothing when
 * the popup closes.
 */
package com.talletia.mspice.uipad;

import android.widget.PopupWindow;

class SettingPadMenuDismissListener implements PopupWindow.OnDismissListener {
	  final SettingPadMenuPopup menu;

	  SettingPadMenuDismissListener(SettingPadMenuPopup paramSettingPadMenu) {
	    this.menu = paramSettingPadMenu;
	  }

	  @Override
	  public void onDismiss() {
	  }
	}
