/*
 * Turns IraiHttpCsAction's message codes into calls on the matching callback. It pairs the owner's
 * shared resultBean, read when the message arrives, with the object the sender put in msg.obj.
 */
package com.talletia.mspice;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.ToastUtil;

/**
 * Delivers IraiHttpCsAction results on this handler's thread: 0 is login, 1 is start, 2 is
 * restart, 3 is a toast, 4 is the choice of a union-domain data centre.
 */
class IraiHttpCsHandler extends Handler {
    IraiHttpCsHandler(IraiHttpCsAction irai_httpCsAction) {
        owner = irai_httpCsAction;
    }

    final IraiHttpCsAction owner;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes without a case are ignored.
        switch (msg.what) {
            case 0 :
                // Login, start and restart all log resultBean.toString(), so the owner must have
                // set resultBean before sending.
                Logcat.i(IraiHttpCsAction.TAG, "MS_LOGIN : " + owner.resultBean.toString());
                if (owner.loginAsyncCallBack != null) {
                    owner.loginAsyncCallBack.onLogin(owner.resultBean);
                }

                break;
            case 1 :
                Logcat.i(IraiHttpCsAction.TAG, "MSG_START : " + owner.resultBean.toString());
                if (owner.startAsyncCallBack != null) {
                    // For start and restart, msg.obj must hold a CsGetDesktopListBean.Desktop or
                    // the cast throws.
                    owner.startAsyncCallBack.onStart((CsGetDesktopListBean.Desktop) msg.obj, owner.resultBean);
                }
                break;
            case 2 :
                Logcat.i(IraiHttpCsAction.TAG, "MSG_RESTART : " + owner.resultBean.toString());
                if (owner.restartAsyncCallBack != null) {
                    owner.restartAsyncCallBack.onRestart((CsGetDesktopListBean.Desktop) msg.obj, owner.resultBean);
                }
                break;

            case 4 :
                if (owner.loginAsyncCallBack != null) {
                    // Here msg.obj carries its own ResultBean, not the owner's resultBean.
                    owner.loginAsyncCallBack.onUserAscription((com.talletia.mspice.entity.ResultBean) msg.obj);
                }
                break;

            case 3 :
                // The toast text is msg.obj.toString(), so msg.obj must not be null.
                ToastUtil.show(msg.obj.toString());
                break;
        }
    }
}
