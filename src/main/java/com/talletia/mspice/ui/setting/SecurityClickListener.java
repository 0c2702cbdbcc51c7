/*
 * Settings item that opens SecurityActivity, started through the fragment so it launches from the
 * host activity's context.
 */
package com.talletia.mspice.ui.setting;

import android.content.Intent;
import android.view.View;

import com.talletia.mspice.ui.SecurityActivity;

class SecurityClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    SecurityClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SecurityActivity.class);
        fragment.startActivity(intent);
    }
}
