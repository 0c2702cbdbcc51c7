/*
 * Submit-button click handler. An open account dropdown is only closed, so one tap never both
 * closes it and submits.
 */
package com.talletia.mspice.ui;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {

    LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //隐藏账号列表
        if (activity.loginNameDropdown.isShowing()) {
            activity.hideLoginNameList();
        } else {
            // With the keyboard up, it sets up the network listener and posts message 10 to
            // mainHandler after 200 ms. With the keyboard hidden, it opens the dropdown instead.
            if(!activity.keyboardHidden) { //键盘没有隐藏
                activity.initNetworkListener();
                activity.mainHandler.sendEmptyMessageDelayed(10, 200L);
            }else{
                activity.showLoginNameList();
            }
        }
    }
}
