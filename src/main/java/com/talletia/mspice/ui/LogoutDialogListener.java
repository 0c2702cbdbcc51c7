/*
 * Dialog button handler that logs the user out and quits. It finishes every activity, then asks
 * the service binder proxy to log out if the proxy exists, logging any failure. Finally it exits
 * the app.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.util.Logcat;

class LogoutDialogListener implements DialogInterface.OnClickListener {
    final SSOLoginActivity activity;

    LogoutDialogListener(SSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        MyApplication.finishAllActivities();
        // 退出登录
        try {
            if (activity.iraiServiceBinderProxy != null) {
                activity.iraiServiceBinderProxy.logout();
            }
        } catch (Exception e) {
            Logcat.d(SSOLoginActivity.className,
                    "toLogOut error:" + e.getMessage());
        }

        // Exit runs even when logout threw, because the exception is only logged.
        MyApplication.getInstance().exitApp();
    }
}
