/*
 * Exit-button handler that shows the owner's exitDialog only when one has been set and the
 * fragment is still attached to an activity.
 */
package com.talletia.mspice.uipad.fragment;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final LoginSettingFragment owner;

    ShowDialogClickListener(LoginSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.exitDialog != null && owner.getActivity() != null) {
            owner.exitDialog.show();
        }
    }
}
