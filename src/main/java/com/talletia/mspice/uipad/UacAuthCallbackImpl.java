/*
 * Receives the QR code login result. On success it stops the QR timer, hands the user and password
 * to the activity, asks for the QR login state to be shown and starts the login. On error it
 * refreshes the QR URL and reports the failure with code 6, which LoginHandler treats as a failed
 * login.
 */
package com.talletia.mspice.uipad;

import android.os.Message;

import com.talletia.mspice.service.QrCodeLoginCallback;
import com.talletia.mspice.service.QrcodeHttpCsService;
import com.talletia.mspice.util.Logcat;

class UacAuthCallbackImpl implements QrCodeLoginCallback {
    final LoginPadActivity activity;

    UacAuthCallbackImpl(LoginPadActivity context) {
        this.activity = context;
    }

    @Override
    public void onLoginSuccess(String user, String password) {
        activity.stopQrcodeTimer();
        activity.loginWithQrcode(user, password);
        Message msg = new Message();
        // 显示二维码登录状态
        msg.what = 666;
        activity.handler.sendMessage(msg);
        activity.performLogin();
    }

    @Override
    public void onLoginError(String result) {
        Logcat.i(LoginPadActivity.TAG6, "onUacAuthFail login failed");
        QrcodeHttpCsService.getInstance().updateQrcodeUrl();
        Message msg=new Message();
        // 登录失败
        msg.what=6;
        // The result string goes in obj so the failure case can show it as a toast.
        msg.obj=result;
        activity.mainHandler.sendMessage(msg);
    }
}
