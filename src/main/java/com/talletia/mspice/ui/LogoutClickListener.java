/*
 * Logout button handler. It finishes every started activity, logs out through the service proxy,
 * refreshes the file fragment's space display, routes to the main entry through WelcomeBusiness
 * and dismisses the confirmation dialog.
 */
package com.talletia.mspice.ui;

import android.app.AlertDialog;
import android.view.View;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.util.Logcat;

class LogoutClickListener implements View.OnClickListener {
    final MainActivity activity;
    final AlertDialog dialog;

    LogoutClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //终止所有已启动Activity
        MyApplication.finishAllActivities();

        // A logout failure is only logged, so the remaining steps still run.
        try {
            if (activity.iraiServiceBinderProxy != null) {
                activity.iraiServiceBinderProxy.logout();
            }
        } catch (Exception e) {
            Logcat.d("SettingFragment", "toLogOut error:" + e.getMessage());
        }

        if(activity.fileFragment != null){
            activity.fileFragment.refreshSpace();
        }

        WelcomeBusiness.getInstance().routeMain(activity);

        dialog.dismiss();
    }
}
