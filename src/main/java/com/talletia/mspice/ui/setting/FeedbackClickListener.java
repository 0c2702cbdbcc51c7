/*
 * Settings item that opens SuggestActivity. The fragment starts the activity, so it launches from
 * the host activity's context.
 */
package com.talletia.mspice.ui.setting;

import android.content.Intent;
import android.view.View;

import com.talletia.mspice.ui.SuggestActivity;

class FeedbackClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    FeedbackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SuggestActivity.class);
        fragment.startActivity(intent);
    }
}
