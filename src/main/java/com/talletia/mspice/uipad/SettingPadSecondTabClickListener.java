/*
 * On click, shows the privacy page in the setting activity and selects position 1 in the setting
 * list.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class SettingPadSecondTabClickListener implements View.OnClickListener {
	
	final SettingPadActivity activity;

    SettingPadSecondTabClickListener(SettingPadActivity paramSettingPadActivity) {
          this.activity = paramSettingPadActivity;
      }

      @Override
      public void onClick(View paramView) {
    	 activity.showFragment(activity.privacyPage);
         activity.settingAdapter.setSelectedIndex(1);
      }
}
