/*
 * Hands a filtered address list to the activity's adapter and hides the filter's progress bar.
 */
package com.talletia.mspice.ui;

import android.view.View;

import java.util.List;

class ListHideRunnable implements Runnable {
    final AddressIpFilterListener owner;
    final List list;

    ListHideRunnable(AddressIpFilterListener owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        // When either the progress bar or the adapter is null, nothing runs, and the list shown
        // stays as it was.
        if (owner.progressBar != null && owner.activity.adapter != null) {
            owner.progressBar.setVisibility(View.GONE);
            owner.activity.adapter.setAddresses(list);
        }
    }
}
