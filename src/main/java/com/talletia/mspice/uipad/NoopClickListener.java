/*
 * Click listener that ignores every click; SafeSettingFragment gives it to the domain server row.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final SafeSettingFragment fragment;

    NoopClickListener(SafeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }

}
