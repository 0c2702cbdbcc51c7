/*
 * Returns from the modify-password view to the login view on tap. GONE also frees the hidden
 * layout's space, so loginLayout2 takes its place.
 */
package com.talletia.mspice.uipad;

import android.view.View;

class SwitchViewClickListener implements View.OnClickListener {
    final LoginPadActivity activity;

    SwitchViewClickListener(LoginPadActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        // 切换到登录视图
        activity.modifyPswLayout.setVisibility(View.GONE);
        activity.loginLayout2.setVisibility(View.VISIBLE);
    }
}
