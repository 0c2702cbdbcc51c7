/*
 * On click, shows the feedback page in the setting activity and moves the setting list's selection
 * to position 3.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class SettingPadFifthTabClickListener implements View.OnClickListener {
	
	  final SettingPadActivity activity;

	  SettingPadFifthTabClickListener(SettingPadActivity paramSettingPadActivity) {
	           this.activity = paramSettingPadActivity;
	      }

	      @Override
	      public void onClick(View paramView) {
	     	 activity.showFragment(activity.feedbackPage);
	         activity.settingAdapter.setSelectedIndex(3);
	      }
}
