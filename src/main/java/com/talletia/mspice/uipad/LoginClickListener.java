/*
 * Toggles the login pad between the login form and the account list. If the slide menu is open it
 * flips back to login, otherwise it opens the account list.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginPadActivity activity;

    LoginClickListener(LoginPadActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        boolean isOpened = activity.slideMenu.isOpened();
        if (isOpened) {
            activity.flipBackToLogin();
        } else {
            // While the keyboard is still up, the list opens 200 ms later via message 10, which
            // LoginHandler maps to flipToAccountList, so the flip comes after the keyboard hides.
            if (!activity.keyboardHidden) {
                activity.hideKeyboard();
                // 延迟打开账号列表
                activity.mainHandler.sendEmptyMessageDelayed(10, 200);
            } else {
                activity.flipToAccountList();
            }
        }
    }
}
