/*
 * Settings item that opens HelpWebViewActivity through the SingletonContext instance rather than
 * the fragment. FLAG_ACTIVITY_NEW_TASK lets the start work even when that context is not an
 * activity.
 */
package com.talletia.mspice.ui.setting;

import android.content.Intent;
import android.view.View;

import com.talletia.mspice.ui.HelpWebViewActivity;
import com.talletia.mspice.util.SingletonContext;

class HelpClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    HelpClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(SingletonContext.getInstance(), HelpWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SingletonContext.getInstance().startActivity(intent);
    }
}
