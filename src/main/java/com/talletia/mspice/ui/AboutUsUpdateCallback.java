/*
 * Reacts to the end of an update check by reconfiguring the about screen's update button, reaching
 * directly into the activity's fields.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.UpdateCheckListener;

class AboutUsUpdateCallback implements UpdateCheckListener {

    final AboutUsActivity activity;

    AboutUsUpdateCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckFinished(boolean success) {

        // A successful check only makes the button visible and clickable. Its text and background
        // stay as the layout set them.
        if (success) {

            activity.updateNowBtn.setVisibility(View.VISIBLE);
            activity.updateNowBtn.setClickable(true);
        } else {

            // On failure the button becomes a visible but unclickable lastest_version label. The
            // same drawable is also registered for the view's background through
            // dynamicAddSkinEnableView.
            activity.updateNowBtn.setText(activity.getResources().getString(
                    R.string.lastest_version));
            activity.updateNowBtn.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.btn_updata_lastest_bg));
            activity.dynamicAddSkinEnableView(activity.updateNowBtn, "background",
                    R.drawable.btn_updata_lastest_bg);
            activity.updateNowBtn.setVisibility(View.VISIBLE);
            activity.updateNowBtn.setClickable(false);
        }
    }
}
