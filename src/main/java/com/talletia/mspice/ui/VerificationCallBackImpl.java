/*
 * Maps a login result onto a Message for the view's uiHandler, with what set to 6 or 7 and an
 * optional text in obj. Result types are checked in a fixed order, so a config bean always fails,
 * and a password-change demand fails before any desktop list is inspected. Whether the message is
 * sent depends on the 4A flag.
 */
package com.talletia.mspice.ui;

import android.os.Message;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.util.Logcat;

import java.util.List;

class VerificationCallBackImpl implements IIraiLoginCallBack {

    final BaseVerificationCodeView view;

    VerificationCallBackImpl(BaseVerificationCodeView view) {
        this.view = view;
    }

    /**
     * Left empty; only onLogin produces a message.
     */
    @Override
    public void onUserAscription(ResultBean resultBean) {

    }

    @Override
    public void onLogin(ResultBean result) {
        Message msg = new Message();
        // A CsSysConfigBean is treated as a failure, and its own message is passed on.
        if (result instanceof CsSysConfigBean) {
            Logcat.i(BaseVerificationCodeView.TAG, "result =CsSysConfigBean");
            msg.what = 6; // login failed
            msg.obj = result.getMesg();
        } else if (result.getIsNeedModifyPassword()) {
            msg.what = 6; // login failed
            msg.obj = view.getResources().getString(R.string.need_to_modify_password);
        } else if (result instanceof CsGetDesktopListBean) {
            List<CsGetDesktopListBean.Desktop> desktopList
                    = ((CsGetDesktopListBean) result).getDesktopList();
            // A null or empty list fails. If the result still reports success, the no-desktop
            // string is used; otherwise the result's own message is used.
            if (null == desktopList || desktopList.size() == 0) {
                msg.what = 6; // login failed
                msg.obj = result.ifSucc()
                        ? view.getResources().getString(R.string.login_not_desktop)
                        : result.getMesg();
            } else {
                msg.what = 7; // login succeeded
                // On success obj stays null unless getFailNum is nonzero and a message exists. For
                // example, failNum 2 with a message passes that message along.
                if (result.getFailNum() != 0 && result.getMesg() != null) {
                    msg.obj = result.getMesg();
                }
            }
        } else {
            msg.what = 6; // login failed
            // Any other result type fails. It uses the error_ovirt_unable_to_connect string when
            // the result carries no message.
            msg.obj = (result.getMesg() == null)
                    ? view.getResources().getString(R.string.error_ovirt_unable_to_connect)
                    : result.getMesg();
            Logcat.i(BaseVerificationCodeView.TAG, "WSSTEST======MSG_LOGIN_FAIL");
        }
        // 如果需要4a验证，则不在这提示登录成功
        if (!result.getIsNeed4aAuthentication()) {
            // When 4A authentication is needed, no message is sent at all, for failures as well as
            // successes.
            view.uiHandler.sendMessage(msg);
        }
    }
}
