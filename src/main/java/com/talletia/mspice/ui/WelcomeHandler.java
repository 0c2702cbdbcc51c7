/*
 * Drives the welcome screen's startup by message code. Code 1 binds WelcomeBusiness, 2 starts
 * business setup with an IP, 3 exits, 4 checks overlay permission, 5 gates on the privacy
 * agreement, 20 handles a sign-on error and 21 starts background init. Codes come from
 * WelcomeInitThread (2), the agree and disagree listeners (4 and 3) and WelcomePermissionHandler
 * (1 and 3). Any other code is ignored.
 */
package com.talletia.mspice.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talletia.mspice.AppEnv;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.i.session.ConfigInfo;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.util.ConnectionBeanAction;
import com.talletia.mspice.util.Logcat;

class WelcomeHandler extends Handler {
    final WelcomeActivity welcomeActivity;

    WelcomeHandler(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                WelcomeBusiness.getInstance()
                        .bindWelcome(welcomeActivity);
                break;
            case 2:
                // A null obj skips initBusiness, so this message then starts no setup.
                if (msg.obj != null) {
                    String ip = (String) msg.obj;
                    welcomeActivity.initBusiness(ip);
                }
                break;
            case 3:
                // 退出应用
                welcomeActivity.exitApp();
                // System.exit(0) comes last, after exitApp and finishAllActivities, so the
                // activities are closed before the process ends.
                MyApplication.setAppContext((Context) welcomeActivity);
                MyApplication.finishAllActivities();
                System.exit(0);
                break;
            case 4:
                welcomeActivity.checkOverlayPermission();
                break;
            case 5:
                // Goes ahead if the agreement was saved earlier or the package is one of the two
                // listed here, which never see the dialog. Otherwise showPrivacyPolicyDialog lets
                // the agree or disagree listener post 4 or 3.
                if (SpUtils.getPrivateAgreement() || "com.gsyd.mobile".equals(welcomeActivity.getPackageName())
                        || "com.xinjiangmobile.mobile".equals(welcomeActivity.getPackageName())) {
                    welcomeActivity.initDone = welcomeActivity.spAction.getSpAction().getBooleanValue("debugMode", false);
                    welcomeActivity.initDone = true;

                    if (welcomeActivity.initDone) {
                        AppEnv.enableLogging(true);
                    } else {
                        AppEnv.enableLogging(false);
                    }

                    int versionNo = ConnectionBeanAction.getDbVersion();
                    Logcat.i(WelcomeActivity.TAG, "Db Version is " + versionNo);

                    // This is the same 800 ms delay to message 4 that WelcomeAgreeClickListener
                    // uses.
                    welcomeActivity.handler.sendEmptyMessageDelayed(4, 800);
                } else {
                    welcomeActivity.showPrivacyPolicyDialog();
                }
                break;
            case 20:
                // The error text comes from the message's data bundle under the key
                // ssologin_error.
                String errorCode = msg.getData().getString("ssologin_error");
                Toast.makeText(welcomeActivity.getApplicationContext(), errorCode, Toast.LENGTH_LONG).show();

                ConfigInfo.setEnabled(false);

                // 获取上次ip地址
                String ip = welcomeActivity.resolveLastIpAddress(welcomeActivity);
                welcomeActivity.initBusiness(ip);
                break;
            case 21:
                welcomeActivity.startBackgroundInit();
                break;
        }
    }
}
