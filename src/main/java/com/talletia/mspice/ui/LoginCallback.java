/*
 * Turns login results into messages for the activity's main handler, which acts on the what codes.
 * onLogin drops results once the static isLogining flag is cleared and clears the flag itself on
 * each final outcome, while a 4A challenge or a CsSysConfigBean leaves it set so that login can
 * continue. onUserAscription stores the domain server list as JSON in SpUtils and then hands the
 * same list to the handler.
 */
package com.talletia.mspice.ui;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.entity.json.CsUserAscriptionBean;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.util.Logcat;

import java.util.List;

/**
 * 登录结果回调，处理 onLogin / onUserAscription 回调
 */
class LoginCallback implements IIraiLoginCallBack {

    final BaseLoginActivity activity;

    LoginCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin(ResultBean result) {
        Logcat.d(BaseLoginActivity.TAG, "WSSTEST=============onLogin");
        // Callbacks that arrive after the flag has been cleared are ignored.
        if (!BaseLoginActivity.isLogining)
            return;
        Message message = new Message();
        // The 4A check comes first, so any result needing 4A authentication is sent as code 27
        // with its token, whatever its type.
        if(result.getIsNeed4aAuthentication()){
            message.what = 27;
            message.obj = result.get4aToken();
        }else if (result instanceof CsSysConfigBean) {
            Log.e(BaseLoginActivity.TAG, "result =CsSysConfigBean");
            message.what = 6;
            message.obj = result.getMesg();
        } else {
            BaseLoginActivity.isLogining = false;
            Log.e(BaseLoginActivity.TAG, "result =isLogin =" + BaseLoginActivity.isLogining);
            // 用户密码过期或是需要修改密码
            if (result.getIsNeedModifyPassword()) {
                message.what = 6;
                message.obj = activity.getResources().getString(R.string.need_to_modify_password);
            } else if (result instanceof CsGetDesktopListBean) {
                List<CsGetDesktopListBean.Desktop> desktopList = ((CsGetDesktopListBean) result).getDesktopList();
                // A success with no desktops is reported with the no-desktop string, while a
                // failure with none uses the server message.
                if (desktopList == null || desktopList.size() == 0) {
                    message.what = 6;
                    message.obj = result.ifSucc() ? activity.getResources().getString(R.string.login_not_desktop) : result.getMesg();
                } else {
                    message.what = 7;
                    // The address info and user name are saved only when at least one desktop came
                    // back.
                    SpUtils.saveLastAddressInfo(
                            activity.vpnIp,
                            activity.iraiIp,
                            activity.iraiId,
                            activity.ipPort);
                    SpUtils.saveLastUserName(activity.userName);
                    // obj stays null unless both a nonzero failure count and a message are
                    // present, so code 7 usually carries no text.
                    if (result.getFailNum() != 0 && result.getMesg() != null) {
                        message.obj = result.getMesg();
                    }
                }
            } else {
                message.what = 6;
                // Falls back to the generic connection error when the server sent no message.
                message.obj = (result.getMesg() == null ? activity.getResources().getString(
                        R.string.error_ovirt_unable_to_connect) : result.getMesg());
                Logcat.d(BaseLoginActivity.TAG, "WSSTEST======MSG_LOGIN_FAIL");
            }
        }
        activity.mainHandler.sendMessage(message);
    }

    @Override
    public void onUserAscription(final ResultBean result) {
        Logcat.d(BaseLoginActivity.TAG, "wsstest=================onUserAscription will implement");
        Logcat.d(BaseLoginActivity.TAG, "####onUserAscription, result:" + result);
        // On failure the flag is cleared and code 6 carries the server message; a successful
        // result of any other type sends nothing.
        if (!result.ifSucc()) {
            BaseLoginActivity.isLogining = false;
            Logcat.i(BaseLoginActivity.TAG, "isLogin 4=" + BaseLoginActivity.isLogining);
            activity.mainHandler.obtainMessage(6, result.getMesg()).sendToTarget();
        } else if (result instanceof CsSysConfigBean || result instanceof CsUserAscriptionBean) {
            Logcat.d(BaseLoginActivity.TAG, "wsstest===================");
            List<CsServerListBean> serverList = null;
            if (result instanceof CsSysConfigBean) {
                serverList = ((CsSysConfigBean) result).getServerList();
            } else if (result instanceof CsUserAscriptionBean) {
                serverList = ((CsUserAscriptionBean) result).getServerList();
            }
            for (CsServerListBean list : serverList) {
                Logcat.d(BaseLoginActivity.TAG, "cityname:" + list.getCityName() + " id:" + list.getId() + " innerIP:" + list.getInnerIp());
            }
            // Gson writes the list as a JSON array of CsServerListBean objects, which is the form
            // kept in SpUtils.
            String saveServer = new Gson().toJson(serverList);
            Logcat.d(BaseLoginActivity.TAG, "GSON:" + saveServer);
            SpUtils.saveDomainServerStr(saveServer);

            Message msg = new Message();
            msg.what = 13;
            msg.obj = serverList;
            activity.mainHandler.sendMessage(msg);
            Logcat.d(BaseLoginActivity.TAG, "wsstest===================2");
        }
    }
}
