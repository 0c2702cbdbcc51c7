/*
 * Click handler that replaces the owner's content area with the aboutPanel view and marks adapter
 * row 2 as selected.
 */
package com.talletia.mspice.uipad.fragment;

import android.view.View;

class UploadLogClickListener implements View.OnClickListener {

    final LoginSettingFragment owner;

    UploadLogClickListener(LoginSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showPanel(owner.aboutPanel);
        owner.adapter.setSelectedIndex(2);
    }
}
