/*
 * Confirm button of the logout dialog. It finishes every activity tracked by MyApplication, logs
 * out through the service proxy when one is present, then runs checkLoginOrGesture on the
 * activity.
 */
package com.talletia.mspice.uipad;

import android.content.DialogInterface;

import com.talletia.mspice.MyApplication;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final MainPadActivity activity;

    LogoutConfirmListener(MainPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApplication.finishAllActivities();
        if (activity.iraiServiceBinderProxy != null) {
            activity.iraiServiceBinderProxy.logout();
        }
        activity.checkLoginOrGesture();
    }

}
