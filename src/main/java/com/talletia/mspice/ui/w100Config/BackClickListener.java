/*
 * Click handler that finishes the W100UpgradeActivity passed to its constructor, closing the
 * upgrade screen on tap.
 */
package com.talletia.mspice.ui.w100Config;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final W100UpgradeActivity activity;

    BackClickListener(W100UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
