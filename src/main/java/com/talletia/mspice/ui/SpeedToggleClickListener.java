package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mobile.R;

class SpeedToggleClickListener implements View.OnClickListener {
    final SpeedActivity speedActivity;

    SpeedToggleClickListener(SpeedActivity activity) {
        this.speedActivity = activity; // store the activity
    }

    @Override
    public void onClick(View v) {
        // speedOpen follows the saved appIsOpenSpeed flag. Each click flips the flag and swaps the
        // switch image.
        if (!speedActivity.speedOpen) {
            // Max speed toggle on
            speedActivity.showMessageDialog(speedActivity.getResources().getString(R.string.speed_prompt));
            speedActivity.speedSwitch.setBackgroundDrawable(speedActivity.getResources().getDrawable(R.drawable.btn_open)); // Max speed on
            speedActivity.spAction.getSpAction().setKeyByBoolean("appIsOpenSpeed", true); // save the setting
            speedActivity.speedOpen = true; // update the speedOpen variable
        } else {
            // Max speed toggle off
            speedActivity.speedSwitch.setBackgroundDrawable(speedActivity.getResources().getDrawable(R.drawable.btn_off)); // Max speed off
            speedActivity.spAction.getSpAction().setKeyByBoolean("appIsOpenSpeed", false); // save the setting
            speedActivity.speedOpen = false; // update the speedOpen variable
        }
        // Runs after either branch, so one commit covers the flag written above.
        speedActivity.spAction.getSpAction().commitPreference(); // save the changes
    }
}
