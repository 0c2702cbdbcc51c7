/*
 * Saves the gateway-access switch state, read from the clicked view's Boolean tag, through
 * SpUtils. It then passes the fragment's item list back to its adapter so the rows redraw.
 */
package com.talletia.mspice.uipad;

import android.view.View;

import com.talletia.mspice.SpUtils;

class CagAccessSwitchListener implements View.OnClickListener {

    final SafeSettingFragment fragment;

    CagAccessSwitchListener(SafeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Boolean isCagAccess = (Boolean) v.getTag();
        SpUtils.setIsCagAccess(isCagAccess);
        fragment.adapter.setItems(fragment.settingItems);
    }

}
