/*
 * Outside-click handler for the login screen. It closes an open account dropdown and passes the
 * click to nameEdit and, when present, timePassEdit, leaving passwordEdit out.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mspice.ui.listener.ViewClickListener;

class LoginSecondViewListener implements ViewClickListener {

    private LoginActivity activity;

    LoginSecondViewListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        //隐藏账号列表
        if (activity.loginNameDropdown.isShowing()) {
            activity.hideLoginNameList();
        }
        activity.nameEdit.onOutsideClick(v);
        if (activity.timePassEdit != null) {
            activity.timePassEdit.onOutsideClick(v);
        }
    }
}
