/*
 * Opens the share screen. A click builds an explicit intent for ShareActivity and starts it
 * through the owning settings fragment.
 */
package com.talletia.mspice.ui.setting;

import android.content.Intent;
import android.view.View;

import com.talletia.mspice.ui.ShareActivity;

class ShareClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    ShareClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ShareActivity.class);
        fragment.startActivity(intent);
    }
}
