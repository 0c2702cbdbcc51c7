/*
 * Click handler that replaces the owner's content area with the feedbackPanel view and marks
 * adapter row 1 as selected.
 */
package com.talletia.mspice.uipad.fragment;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final LoginSettingFragment owner;

    FeedbackClickListener(LoginSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showPanel(owner.feedbackPanel);
        owner.adapter.setSelectedIndex(1);
    }
}
