/*
 * Touch handler that passes every touch to all the login edits (timePassEdit only when present)
 * and closes an open account dropdown.
 */
package com.talletia.mspice.ui;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {

    private LoginActivity activity;

    LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.nameEdit.onOutsideClick(v);
        activity.passwordEdit.onOutsideClick(v);
        if (activity.timePassEdit != null) {
            activity.timePassEdit.onOutsideClick(v);
        }
        //隐藏账号列表
        if (activity.loginNameDropdown.isShowing()) {
            activity.hideLoginNameList();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
