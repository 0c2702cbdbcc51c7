/*
 * Outside-click handler that closes an open account dropdown and passes the click to nameEdit and
 * passwordEdit. Unlike the other two login listeners, it does not touch timePassEdit.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mspice.ui.listener.ViewClickListener;

class LoginThirdViewListener implements ViewClickListener {

    private LoginActivity activity;

    LoginThirdViewListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        //隐藏账号列表
        if (activity.loginNameDropdown.isShowing()) {
            activity.hideLoginNameList();
        }
        activity.nameEdit.onOutsideClick(v);
        activity.passwordEdit.onOutsideClick(v);
    }
}
