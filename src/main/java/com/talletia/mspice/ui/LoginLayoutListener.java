/*
 * Reloads the saved address list on every global layout pass while the name field, the password
 * field or, when present, the time-pass field is empty.
 */
package com.talletia.mspice.ui;

import android.view.ViewTreeObserver;

class LoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginActivity activity;

    LoginLayoutListener( LoginActivity activity ) {
        this.activity = activity;
    }
    @Override
    public void onGlobalLayout() {
        if ( activity.nameEdit.isEmpty() || activity.passwordEdit.isEmpty()
                || ( activity.timePassEdit != null && activity.timePassEdit.isEmpty() ) ) {
            activity.reloadAddressList();
        }
    }
}
