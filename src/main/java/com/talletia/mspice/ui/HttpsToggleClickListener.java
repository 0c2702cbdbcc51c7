/*
 * Each click flips the activity's httpsOn flag and saves the new value under the isHttps
 * preference key. It also swaps the switch button's background between the on and off drawables.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;

class HttpsToggleClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    HttpsToggleClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both branches save before restyling, so after any click the stored value and the
        // in-memory flag agree.
        if (activity.httpsOn) {
            activity.httpsOn = false;
            SpUtils.setKeyByBoolean("isHttps", activity.httpsOn);
            activity.httpsSwitchBtn.setBackgroundDrawable(activity
                    .getResources().getDrawable(R.drawable.btn_off));
        } else {
            activity.httpsOn = true;
            SpUtils.setKeyByBoolean("isHttps", activity.httpsOn);
            activity.httpsSwitchBtn.setBackgroundDrawable(activity
                    .getResources().getDrawable(R.drawable.btn_open));
        }
    }

}
