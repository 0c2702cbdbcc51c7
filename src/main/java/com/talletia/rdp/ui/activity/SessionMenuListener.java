package com.talletia.rdp.ui.activity;

import android.view.View;

import com.talletia.rdp.view.MenuListener;

/**
 * The session menu's items, told apart by their tag: "keys" shows or hides the combination-key
 * bar, "functions" opens the function-key settings, "help" the help pages, "exit" ends the session.
 */
class SessionMenuListener implements MenuListener {
	private final V2SessionActivity activity;

	SessionMenuListener(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(View item) {
		Object tag = item.getTag();
		if ("keys".equals(tag)) {
			if (activity.combKeyPanel.getVisibility() == View.VISIBLE)
				activity.hideCombKeyPanel(0);
			else
				activity.showCombKeyPanel(0);
		} else if ("functions".equals(tag)) {
			activity.functionSettingPanel.setVisibility(View.VISIBLE);
		} else if ("help".equals(tag)) {
			activity.showHelpPopup();
		} else if ("exit".equals(tag)) {
			activity.disconnect();
		}
	}
}
