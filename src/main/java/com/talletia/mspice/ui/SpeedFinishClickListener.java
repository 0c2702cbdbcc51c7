package com.talletia.mspice.ui;

import android.view.View;

/**
 * Close button handler that ends the speed screen through its selfFinish method.
 */
class SpeedFinishClickListener implements View.OnClickListener {
    final SpeedActivity speedActivity;

    SpeedFinishClickListener(SpeedActivity activity) {
        this.speedActivity = activity; // store the activity
    }

    @Override
    public void onClick(View v) {
        // call the activity's selfFinish method when the button is clicked
        speedActivity.selfFinish();
    }
}
