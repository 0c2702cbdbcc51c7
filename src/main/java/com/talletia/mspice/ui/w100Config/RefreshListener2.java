/*
 * Swipe-to-refresh handler that starts a new thread on each pull to run the activity's dataManager
 * refresh off the main thread.
 */
package com.talletia.mspice.ui.w100Config;

import android.support.v4.widget.SwipeRefreshLayout;

import io.reactivex.schedulers.Schedulers;

class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    final W100ConfigureActivity activity;

    RefreshListener2(final W100ConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Schedulers.newThread().scheduleDirect(new RefreshRunnable(this));
    }
}
