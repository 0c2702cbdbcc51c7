/*
 * Opens the address list screen from the security screen, then closes the security screen through
 * selfFinish, so back does not return to it.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.view.View;

class SecurityToAddressIpListClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    SecurityToAddressIpListClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, AddressIpListActivity.class);
        activity.startActivity(it);
        activity.selfFinish();
    }
}
