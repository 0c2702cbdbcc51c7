/*
 * Runs when the user accepts the privacy dialog. It sets logging, logs the database version, saves
 * the agreement as true and closes the dialog. Last, it posts message 4 so WelcomeHandler checks
 * overlay permission.
 */
package com.talletia.mspice.ui;

import android.app.Dialog;
import android.view.View;

import com.talletia.mspice.AppEnv;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.util.ConnectionBeanAction;
import com.talletia.mspice.util.Logcat;

class WelcomeAgreeClickListener implements View.OnClickListener {
    final WelcomeActivity welcomeActivity;
    final Dialog dialog;

    WelcomeAgreeClickListener(WelcomeActivity welcomeActivity, Dialog dialog) {
        this.welcomeActivity = welcomeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        welcomeActivity.initDone = welcomeActivity.spAction.getSpAction().getBooleanValue("debugMode", false);
        welcomeActivity.initDone = true;

        if (welcomeActivity.initDone) {
            AppEnv.enableLogging(true);
        } else {
            AppEnv.enableLogging(false);
        }

        // The version number is used only for this log line.
        int versionNo = ConnectionBeanAction.getDbVersion();
        Logcat.i(WelcomeActivity.TAG, "Db Version is " + versionNo);

        // 保存当前私密协议状态
        SpUtils.savePrivateAgreement(true);
        dialog.dismiss();

        // Message 4 runs checkOverlayPermission in WelcomeHandler. The 800 ms delay matches that
        // handler's already-agreed path in case 5.
        welcomeActivity.handler.sendEmptyMessageDelayed(4, 800);
    }
}
