/*
 * Click handler that closes the configure activity by calling finish on it.
 */
package com.talletia.mspice.ui.w100Config;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final W100ConfigureActivity activity;

    FinishClickListener(final W100ConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
