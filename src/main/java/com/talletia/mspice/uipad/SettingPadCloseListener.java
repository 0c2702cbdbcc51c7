/*
 * Forwards each click on its view to the setting activity's checkLoginBeforeSetting.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class SettingPadCloseListener implements View.OnClickListener {
	
	  final SettingPadActivity activity;

	    SettingPadCloseListener(SettingPadActivity paramSettingPadActivity) {
	        this.activity = paramSettingPadActivity;
	    }

	    @Override
	    public void onClick(View paramView) {
	       activity.checkLoginBeforeSetting();
	    }
}
