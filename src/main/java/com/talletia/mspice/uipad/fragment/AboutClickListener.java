/*
 * Click handler that replaces the owner's content area with the helpPanel view and marks adapter
 * row 1 as selected.
 */
package com.talletia.mspice.uipad.fragment;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final LoginSettingFragment owner;

    AboutClickListener(LoginSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showPanel(owner.helpPanel);
        owner.adapter.setSelectedIndex(1);
    }
}
