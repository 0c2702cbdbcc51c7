/*
 * Receives login and server list results for the SSO login screen and turns them into messages on
 * the activity's handler. onLogin sends code 6 for failure with a message, or code 7 for success
 * after saving the last address info and user name. onUserAscription, on success, saves the server
 * list as JSON and sends it with code 13; on failure it sends code 6 with the result message.
 * These codes match cases in SsoLoginMessageHandler.
 */
package com.talletia.mspice.ui;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.entity.json.CsUserAscriptionBean;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.util.Logcat;

import java.util.List;

class SsoLoginCallback implements IIraiLoginCallBack {
    final SSOLoginActivity activity;

    SsoLoginCallback(SSOLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * login结果
     *
     * @param result
     */
    @Override
    public void onLogin(ResultBean result) {
        Logcat.d(SSOLoginActivity.className, "WSSTEST=============onLogin");
        // obtainMessage ties the message to activity.handler, so the sendMessage at the end
        // delivers it there. Exactly one branch below fills it in.
        Message msg = activity.handler.obtainMessage();
        Logcat.d(SSOLoginActivity.className, "WSSTEST=============onLogin2");
        // result must be non-null: instanceof is false for null, so the next branch would throw.
        // Order matters here. A CsSysConfigBean always fails first. The password change flag then
        // wins over a desktop list, so a desktop list result that needs a password change fails
        // with need_to_modify_password.
        if (result instanceof CsSysConfigBean) {
            Log.e(SSOLoginActivity.className, "result =CsSysConfigBean login fail!");
            Logcat.d(SSOLoginActivity.className,
                    "result =CsSysConfigBean login fail!");
            msg.what = 6;
            msg.obj = result.getMesg();
        } else if (result.getIsNeedModifyPassword()) {
            msg.what = 6;
            msg.obj = activity.getResources().getString(
                    R.string.need_to_modify_password);
        } else if (result instanceof CsGetDesktopListBean) {
            List<CsGetDesktopListBean.Desktop> desktopList = ((CsGetDesktopListBean) result)
                    .getDesktopList();
            // A null or empty desktop list counts as failure, with the no-desktop message.
            if (desktopList == null || desktopList.size() == 0) {
                Log.d(SSOLoginActivity.className, "result =CsGetDesktopListBean login fail!");
                msg.what = 6;
                msg.obj = activity.getResources().getString(
                        R.string.login_not_desktop);
            } else {
                Log.d(SSOLoginActivity.className, "result =CsGetDesktopListBean login success!");
                // Success sends no obj. The last VPN, IRAI, id address and port values are saved
                // as the last working address, and the current user name is saved too.
                msg.what = 7;
                // 存储登录成功的服务器地址
                SpUtils.saveLastAddressInfo(SpUtils.getLastVPNIp(),
                        SpUtils.getLastIRAIIp(), SpUtils.getLastIdAddress(),
                        SpUtils.getLastIpPort());

                SpUtils.saveLastUserName(WelcomeBusiness.getInstance()
                        .getBlankText());
            }
        } else {
            msg.what = 6;
            // The unable-to-connect string is used when the result carries no message of its own.
            msg.obj = result.getMesg() == null ? activity.getResources()
                    .getString(R.string.error_ovirt_unable_to_connect)
                    : result.getMesg();
            Logcat.d(SSOLoginActivity.className, "WSSTEST======MSG_LOGIN_FAIL");
        }
        activity.handler.sendMessage(msg);

    }

    /**
     * 获取服务列表的回调结果
     *
     * @param result
     */
    @Override
    public void onUserAscription(ResultBean result) {
        Logcat.d(SSOLoginActivity.className, "wsstest=================onUserAscription will implement");
        List<CsServerListBean> serverList = null;
        Logcat.d(SSOLoginActivity.className, "####onUserAscription, result:" + result);
        // result must be non-null here too. A successful result of any type other than these two
        // sends no message at all.
        if (result.ifSucc()) {
            if (result instanceof CsSysConfigBean
                    || result instanceof CsUserAscriptionBean) {
                Logcat.d(SSOLoginActivity.className, "wsstest===================");
                if (result instanceof CsSysConfigBean) {
                    serverList = ((CsSysConfigBean) result).getServerList();
                } else if (result instanceof CsUserAscriptionBean) {
                    serverList = ((CsUserAscriptionBean) result).getServerList();
                }
                // serverList comes from the result's getter; a null list would throw in this loop.
                for (CsServerListBean server : serverList) {
                    Logcat.d(
                            SSOLoginActivity.className,
                            "cityname:" + server.getCityName() + " id:"
                                    + server.getId() + " innerIP:"
                                    + server.getInnerIp());
                }
                {
                    Gson gson = new Gson();
                    // The list is stored through SpUtils as a JSON string before the handler
                    // message is sent.
                    String str = gson.toJson(serverList); // 类对象 转String串
                    Logcat.d(SSOLoginActivity.className, "GSON:" + str);
                    // 存储域名串
                    SpUtils.saveDomainServerStr(str);
                }
                {
                    // A new Message is sent via activity.handler, which sets its target. Code 13
                    // carries the server list itself as obj.
                    Message msg = new Message();
                    msg.what = 13;
                    msg.obj = serverList;
                    activity.handler.sendMessage(msg);
                }
                Logcat.d(SSOLoginActivity.className, "wsstest===================2");

            }
        } else {
            // On failure, code 6 carries the result's message, which the handler toasts if
            // non-null.
            activity.handler.obtainMessage(6, result.getMesg()).sendToTarget();
        }
    }
}
