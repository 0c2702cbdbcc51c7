/*
 * Click handler that replaces the owner's content area with the loginPanel view and marks adapter
 * row 0 as selected.
 */
package com.talletia.mspice.uipad.fragment;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final LoginSettingFragment owner;

    HelpClickListener(LoginSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showPanel(owner.loginPanel);
        owner.adapter.setSelectedIndex(0);
    }
}
