/*
 * Logout handler for the machine list dialog. It finishes all activities, logs out through the
 * service proxy when one is bound, and opens the login screen.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;

import com.talletia.mspice.MyApplication;

class MachineListLogoutListener implements DialogInterface.OnClickListener {
    final MachineListActivity activity;

    MachineListLogoutListener(MachineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //终止所有已启动Activity
        MyApplication.finishAllActivities();

        if (activity.iraiServiceBinderProxy != null) {
            activity.iraiServiceBinderProxy.logout();
        }
        activity.navigateToLogin();
    }
}
