/*
 * Toggles the speed setting: each click flips the stored "appIsOpenSpeed" flag, the switch image
 * and the fragment's speedOpen together, and shows the speed prompt only when turning the setting
 * on.
 */
package com.talletia.mspice.uipad;

import android.view.View;

import com.talletia.mobile.R;

class SpeedSwitchClickListener implements View.OnClickListener {
	
	final SpeedSettingFragment fragment;

    SpeedSwitchClickListener(SpeedSettingFragment paramSpeedSettingFragment) {
       fragment = paramSpeedSettingFragment;
    }

    @Override
    public void onClick(View paramView) {
      // speedOpen decides the direction: false turns the setting on, true turns it off.
      if (!fragment.speedOpen) {
          fragment.showMessageDialog(fragment.getResources().getString(R.string.speed_prompt));
          fragment.speedSwitch.setBackgroundDrawable(fragment.getResources().getDrawable(
                  R.drawable.btn_open));
          fragment.spAction.getSpAction().setKeyByBoolean("appIsOpenSpeed", true);
          fragment.speedOpen = true;
      } else {
          fragment.speedSwitch.setBackgroundDrawable(fragment.getResources().getDrawable(
                  R.drawable.btn_off));
          fragment.spAction.getSpAction().setKeyByBoolean("appIsOpenSpeed", false);
          fragment.speedOpen = false;
      }
      // A single commit after either branch saves the new value.
      fragment.spAction.getSpAction().commitPreference();
    }
}
