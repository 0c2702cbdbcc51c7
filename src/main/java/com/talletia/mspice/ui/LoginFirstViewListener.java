/*
 * Outside-click handler for the login screen. It closes an open account dropdown and passes the
 * click to passwordEdit and, when present, timePassEdit, but not to nameEdit.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mspice.ui.listener.ViewClickListener;

class LoginFirstViewListener implements ViewClickListener {

    private LoginActivity activity;

    LoginFirstViewListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        //隐藏账号列表
        if (activity.loginNameDropdown.isShowing()) {
            activity.hideLoginNameList();
        }
        activity.passwordEdit.onOutsideClick(v);
        if (activity.timePassEdit != null) {
            activity.timePassEdit.onOutsideClick(v);
        }
    }
}
