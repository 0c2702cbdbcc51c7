/*
 * Opens the about screen. A click on the attached view builds an explicit intent for
 * AboutUsActivity and starts it through the owning settings fragment.
 */
package com.talletia.mspice.ui.setting;

import android.content.Intent;
import android.view.View;

import com.talletia.mspice.ui.AboutUsActivity;

class AboutUsClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    AboutUsClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AboutUsActivity.class);
        fragment.startActivity(intent);
    }
}
