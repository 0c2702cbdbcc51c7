/*
 * Opens the log-upload screen. A click builds an explicit intent for uploadlogActivity and starts
 * it through the owning settings fragment.
 */
package com.talletia.mspice.ui.setting;

import android.content.Intent;
import android.view.View;

import com.talletia.mspice.ui.uploadlogActivity;

class UploadLogClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    UploadLogClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), uploadlogActivity.class);
        fragment.startActivity(intent);
    }
}
