/*
 * Dispatches QR code messages: 555 asks the QR service for a new URL and reloads saved settings,
 * 444 draws the service's current URL as a QR image, and 666 shows a login state taken from arg1.
 */
package com.talletia.mspice.uipad;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.service.QrcodeHttpCsService;
import com.talletia.mspice.util.Logcat;

class QrCodeHandler extends Handler {
    final LoginPadActivity activity;

    QrCodeHandler(LoginPadActivity context) {
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //更新二维码布局
            case 555:
                Logcat.i(LoginPadActivity.TAG6, "dealMessage  MSG_UPDATE_QRCODE");
                QrcodeHttpCsService.getInstance().updateQrcodeUrl();
                activity.loadSavedSettings();
                break;
            //更新二维码
            case 444:
                String result = QrcodeHttpCsService.getInstance().getQrcodeUrl();
                Logcat.i(LoginPadActivity.TAG6, "result=" + result);
                activity.qrCodeView.createQRImage(result);
                break;
            //显示二维码登录状态
            case 666:
                // A sender that does not set arg1 gets state 0, as with the 666 sent from
                // UacAuthCallbackImpl.onLoginSuccess.
                int state = msg.arg1;
                activity.setQrcodeLoginState(state);
                break;
            default:
                break;
        }
    }
}
