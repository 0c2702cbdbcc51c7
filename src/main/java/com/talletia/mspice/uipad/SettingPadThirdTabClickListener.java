/*
 * On click, shows the about page in the setting activity and moves the setting list's selection to
 * position 2.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class SettingPadThirdTabClickListener implements View.OnClickListener {
	
	final SettingPadActivity activity;

    SettingPadThirdTabClickListener(SettingPadActivity paramSettingPadActivity) {
           this.activity = paramSettingPadActivity;
      }

      @Override
      public void onClick(View paramView) {
     	 activity.showFragment(activity.aboutPage);
         activity.settingAdapter.setSelectedIndex(2);
      }
}
