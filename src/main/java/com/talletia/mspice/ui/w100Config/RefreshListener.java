/*
 * Pull-to-refresh handler for the upgrade screen; it hands the reload to RefreshTask on a new
 * RxJava thread so the main thread is not blocked.
 */
package com.talletia.mspice.ui.w100Config;

import android.support.v4.widget.SwipeRefreshLayout;

import io.reactivex.schedulers.Schedulers;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final W100UpgradeActivity activity;

    RefreshListener(W100UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Schedulers.newThread().scheduleDirect(new RefreshTask(this));
    }
}
