/*
 * Reacts to the permission rationale dialog. Code 24 (agree) only logs. Code 25 (disagree) still
 * runs post-permission setup and config loading, toasts the rejection and schedules the app to
 * exit. Other codes are ignored.
 */
package com.talletia.mspice.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.i.session.ConfigInfo;
import com.talletia.mspice.util.Logcat;

class WelcomePermissionHandler extends Handler {
    final WelcomeActivity welcomeActivity;

    WelcomePermissionHandler(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 24:
                Logcat.i(WelcomeActivity.TAG, "permissionHandler--handleMessage()--PERMISSIONS_RATIONALE_DIALOG_AGREE");
                break;
            case 25:
                Logcat.i(WelcomeActivity.TAG, "permissionHandler--handleMessage()--PERMISSIONS_RATIONALE_DIALOG_DISAGREE");

                // Setup and config loading still run on refusal, so message 1 has loaded config to
                // work with when it binds WelcomeBusiness.
                welcomeActivity.initAfterPermission();
                ConfigInfo.loadConfig(welcomeActivity.getAssets());

                // Two delayed posts go to the welcome handler: message 1 after 1100 ms binds
                // WelcomeBusiness, and message 3 after 2000 ms exits. The exit always comes last.
                welcomeActivity.handler.sendEmptyMessageDelayed(1, 1100);

                Toast.makeText(welcomeActivity, R.string.Permission_application_rejected, Toast.LENGTH_SHORT).show();

                //退出
                welcomeActivity.handler.sendEmptyMessageDelayed(3, 2000);
                break;
        }
    }
}
