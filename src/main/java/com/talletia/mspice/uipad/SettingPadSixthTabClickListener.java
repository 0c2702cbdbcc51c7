/*
 * On click, shows the page held in pageLoader in the setting activity and selects position 4 in
 * the setting list.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class SettingPadSixthTabClickListener implements View.OnClickListener {
	
	  final SettingPadActivity activity;

	  SettingPadSixthTabClickListener(SettingPadActivity paramSettingPadActivity) {
	           this.activity = paramSettingPadActivity;
	      }

	      @Override
	      public void onClick(View paramView) {
	     	 activity.showFragment(activity.pageLoader);
	         activity.settingAdapter.setSelectedIndex(4);
	      }
}
