/*
 * Click handler for the address row in the security settings. It starts AddressIpListActivity from
 * the fragment's context with a plain intent that carries no extras.
 */
package com.talletia.mspice.uipad;

import android.content.Intent;
import android.view.View;

import com.talletia.mspice.ui.AddressIpListActivity;

class OpenAddressListListener implements View.OnClickListener {

    final SafeSettingFragment fragment;

    OpenAddressListListener(SafeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), AddressIpListActivity.class);
        fragment.getContext().startActivity(intent);
    }
}
