/*
 * On click, shows the service agreement page in the setting activity and selects position 0 in the
 * setting list.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class SettingPadFirstTabClickListener implements View.OnClickListener {
	
	  final SettingPadActivity activity;

	  SettingPadFirstTabClickListener(SettingPadActivity paramSettingPadActivity) {
	        this.activity = paramSettingPadActivity;
	    }

	    @Override
	    public void onClick(View paramView) {
	       activity.showFragment(activity.serviceAgreementPage);
	       activity.settingAdapter.setSelectedIndex(0);
	    }
}
