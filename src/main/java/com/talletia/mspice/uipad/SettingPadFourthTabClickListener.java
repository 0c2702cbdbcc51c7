/*
 * On click, shows the settings page in the setting activity and moves the setting list's selection
 * to position 2.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class SettingPadFourthTabClickListener implements View.OnClickListener {
	
	  final SettingPadActivity activity;

	  SettingPadFourthTabClickListener(SettingPadActivity paramSettingPadActivity) {
	           this.activity = paramSettingPadActivity;
	      }

	      @Override
	      public void onClick(View paramView) {
	     	 activity.showFragment(activity.settingsPage);
	         activity.settingAdapter.setSelectedIndex(2);
	      }
}
