/*
 * Runs the login pad's UI updates, keyed by message what codes sent from listeners, callbacks and
 * the handler itself. The login outcomes (7 success, 6 failure, 27 extra verification) re-enable
 * the name, password and optional time-password inputs before acting. Domain selection (13) either
 * logs in straight away or fills the spinner and shows the domain popup, which
 * DomainConfirmClickListener later confirms. Network status shares envLabel and speedLabel on the
 * activity: 0 sets the environment label, and 17 or 19 append a speed or quality label after a
 * comma. Case 0 posts 19 to itself when the speed checker is off.
 */
package com.talletia.mspice.uipad;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ArrayAdapter;

import com.talletia.mobile.R;
import com.talletia.mspice.NetSpeedChecker;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.entity.json.IraiSpeedBean;
import com.talletia.mspice.http.HttpSpeedData;
import com.talletia.mspice.ui.BaseLoginActivity;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.ui.http.IraiRequestParamsUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.ToastAction;
import com.zx.network.connectionclass.ConnectionQuality;

import java.util.List;

class LoginHandler extends Handler {
    /**
     * Every case touches the activity's views directly, so messages have to be handled on the
     * thread that created those views.
     */
    final LoginPadActivity activity;

    LoginHandler(LoginPadActivity context) {
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes not listed fall through to default and are ignored.
        switch (msg.what) {
            // 展开登录面板
            case 3:
                activity.expandLoginPanel();
                break;
            // 收起登录面板
            case 4:
                activity.collapseLoginPanel();
                break;
            // 登录完成后跳转
            case 7:
                // The password text is cleared here but not in the failure case, so it does not
                // stay in the field after a successful login.
                activity.stopQrcodeTimer();
                activity.loginViewGroup.setClickable(true);
                activity.nameEdit.setEnabled(true);
                activity.passwordEdit.setEnabled(true);
                activity.passwordEdit.setInputText("");
                if (activity.timePassEdit != null) {
                    activity.timePassEdit.setEnabled(true);
                }
                activity.navigateAfterLogin();
                break;
            // 登录失败
            case 6:
                // Clears the shared logging-in flag, then sends 555 on the activity's other
                // handler, the code QrCodeHandler treats as a QR URL refresh, so a fresh QR code
                // is available after the failure.
                BaseLoginActivity.setLogining(false);
                activity.handler.sendEmptyMessage(555);
                activity.loginViewGroup.setClickable(true);
                activity.nameEdit.setEnabled(true);
                activity.passwordEdit.setEnabled(true);
                if (activity.timePassEdit != null) {
                    activity.timePassEdit.setEnabled(true);
                }
                // A null obj gives no toast, only the re-enabled form. The obj is cast to String,
                // so senders must put a String there, as UacAuthCallbackImpl does.
                if (msg.obj != null) {
                    String errorStr = (String) msg.obj;
                    // In VPN mode an error ending with the VPN unknown-error text is dropped
                    // without a toast, and the break leaves the switch.
                    if (activity.iraiServiceBinderProxy.isVpnMode() &&
                            errorStr.endsWith(MyRInfo.getStringByID(R.string.VPN_SERVICE_UNKWON_ERROR))) {
                        break;
                    } else {
                        // 账号或者密码定制化后显示错误，自定义
                        if (activity.VALIDATE_FAILED_MESSAGE.equals(errorStr)
                                || activity.VALIDATE_FAILED_MESSAGE_LOCALIZED.equals(errorStr)) {
                            errorStr = activity.getResources().getString(R.string.username_pw_command_error);
                        }
                        new ToastAction().makeToast(errorStr);
                    }
                }
                break;
            // 选择联邦域
            case 13:
                // Case 13: obj must be a List of CsServerListBean. The list and the name array are
                // kept on the activity so DomainConfirmClickListener can map the spinner choice
                // back to a server.
                activity.isPendingLogin = true;
                activity.csServerList = (List<CsServerListBean>) msg.obj;
                String logedCityName = SpUtils.getCitynameSelectedStr();
                String logedInnerIp = SpUtils.getInneripSelectedStr();
                Logcat.d(LoginPadActivity.TAG6, "loginActivity:logedCityName=" + logedCityName
                        + ", logedInnerIp = " + logedInnerIp);
                // i counts the entries checked so far and indexes csServerNames, so names stay in
                // list order and line up with spinner positions.
                int i = 0;
                boolean domainSame = false;
                activity.csServerNames = new String[activity.csServerList.size()];
                for (CsServerListBean domainBean : activity.csServerList) {
                    Logcat.d(LoginPadActivity.TAG6, "cityname:" + domainBean.getCityName() + " id:" + domainBean.getId()
                            + " innerIP:" + domainBean.getInnerIp());
                    // An entry matches only when both the saved city and the saved inner IP equal
                    // its own. The handler then logs in at once and stops, and later slots of
                    // csServerNames stay null. The saved values are dereferenced, so they must not
                    // be null.
                    if (logedCityName.equals(domainBean.getCityName())&& (logedInnerIp.equals(domainBean.getInnerIp()))) {
                        domainSame = true;
                        activity.iraiServiceBinderProxy.loginByAscription(domainBean.getInnerIp());
                        break;
                    } else {// 没找到
                        activity.csServerNames[i] = domainBean.getCityName();
                    }
                    i++;
                }
                if(domainSame){
                    Logcat.d(LoginPadActivity.TAG6, "domain server is not changed, so login....");
                } else {
                    // 如果只返回一个domain, 就不显示联邦域页面
                    if (activity.csServerList.size() == 1) {
                        Logcat.d(LoginPadActivity.TAG6,"domain server is one domain, login without popwindow show....");
                        activity.iraiServiceBinderProxy.loginByAscription(activity.csServerList.get(0).getInnerIp());
                        break;
                    } else {
                        Logcat.d(LoginPadActivity.TAG6,"domainWindow is show......");
                        // The adapter wraps csServerNames itself, so spinner position i
                        // corresponds to csServerList.get(i).
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,
                                activity.csServerNames);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        activity.unionDomainSpinner.setAdapter(adapter);
                        activity.domainPopup.showAtLocation(activity.loginContentLayout, Gravity.CENTER, 0, 0);
                    }
                }

                break;

            // 选中历史账号
            case 12:
                // Case 12: obj is the chosen account name. The password and time-password fields
                // are cleared so no earlier input stays paired with the new name. The panel flips
                // back even when obj is null.
                if (msg.obj != null) {
                    String recentlyAccount = (String) msg.obj;
                    activity.nameEdit.setInputText(recentlyAccount);
                    activity.passwordEdit.setInputText("");
                    if (activity.timePassEdit != null) {
                        activity.timePassEdit.setInputText("");
                    }
                }
                activity.flipBackToLogin();
                break;

            // 打开侧滑菜单
            case 11:
                // Case 11 opens the slide menu with the activity's address list.
                activity.slideMenu.open(activity.addressList);
                break;
            // 打开账号列表
            case 10:
                activity.flipToAccountList();
                break;
            // 停止短信验证码倒计时
            case 26:
                // Case 26 needs a non-null obj, because its toString becomes the toast text.
                activity.smsCountDownTimer.cancel();
                activity.sendCodeButton.setEnabled(true);
                activity.sendCodeButton.setText(R.string.gesture_sendsmscode);
                new ToastAction().makeToast(msg.obj.toString());
                break;
            // 网络类型
            case 0:
                Logcat.i(LoginPadActivity.TAG6, "customconfig======MSG_NET===" + SpUtils.isNeedTimePassword());
                // Cases 0, 17 and 19 first refresh the time-password and modify-password views, so
                // both follow the current configuration whenever network status changes.
                activity.resetTimePassView();
                activity.setModifyPswView();
                // Nothing is labelled unless both the environment type and the text view exist.
                if (activity.getEnvType() != null&&activity.netSpeedText!=null) {
                    // The environment label is kept in envLabel so the speed cases can prefix
                    // it. TIMEOUT shows as external network. NONE and UNKNOWN also switch to the
                    // offline colour, while LAN and INTERNET keep the previous colour.
                    if (activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.LAN)) {
                        activity.envLabel = activity.getResources().getString(R.string.inNet);
                        activity.netSpeedText.setText(activity.getResources().getString(R.string.inNet));
                    } else if (activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.INTERNET)
                            || activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.TIMEOUT)) {
                        activity.envLabel = activity.getResources().getString(R.string.outNet);
                        activity.netSpeedText.setText(activity.getResources().getString(R.string.outNet));
                    } else if (activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.NONE)) {
                        activity.envLabel = activity.getResources().getString(R.string.noNet);
                        activity.netSpeedText.setText(activity.getResources().getString(R.string.noNet));
                        activity.netSpeedText.setTextColor(activity.getResources().getColor(R.color.weboff));
                    } else if (activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.UNKNOWN)) {
                        activity.envLabel = activity.getResources().getString(R.string.error_Net);
                        activity.netSpeedText.setText(activity.getResources().getString(R.string.error_Net));
                        activity.netSpeedText.setTextColor(activity.getResources().getColor(R.color.weboff));
                    }
                    // When the speed checker is off, 19 is sent to this same handler, so the
                    // quality label is computed from HttpSpeedData instead.
                    if (!NetSpeedChecker.getInstance().isEnabled()) {
                        sendEmptyMessage(19);
                    }
                }
                break;

            // 网速
            case 17:
                Logcat.i(LoginPadActivity.TAG6, "customconfig======MSG_NET_SPEED===" + SpUtils.isNeedTimePassword());
                activity.resetTimePassView();
                activity.setModifyPswView();
                // Case 17: obj must be an IraiSpeedBean. BAD shows only the bad-speed text and
                // leaves the switch early, without the environment prefix.
                if (msg.obj != null) {
                    IraiSpeedBean iraiSpeedBean = (IraiSpeedBean) msg.obj;
                    if (iraiSpeedBean.getIraiSpeed().equals(IIraiEnvCheckCallBack.IraiSpeed.BAD)) {
                        activity.speedLabel = activity.getResources().getString(R.string.net_bad);
                        activity.netSpeedText.setTextColor(activity.getResources().getColor(R.color.weboff));
                        activity.netSpeedText.setText(activity.speedLabel);
                        break;
                    } else if (iraiSpeedBean.getIraiSpeed().equals(IIraiEnvCheckCallBack.IraiSpeed.GOOD)) {
                        activity.speedLabel = activity.getResources().getString(R.string.net_well);
                        activity.netSpeedText.setTextColor(activity.getResources().getColor(R.color.webok));
                    } else if (iraiSpeedBean.getIraiSpeed().equals(IIraiEnvCheckCallBack.IraiSpeed.MEDIUM)) {
                        activity.speedLabel = activity.getResources().getString(R.string.net_not_well);
                        activity.netSpeedText.setTextColor(activity.getResources().getColor(R.color.webpoor));
                    }
                    // Any other speed value keeps the earlier speedLabel. With no network or an
                    // unknown network, the speed part is blanked.
                    if (activity.getEnvType() != null) {
                        if (activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.NONE)
                                || activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.UNKNOWN)) {
                            activity.speedLabel = "";
                        }
                    }
                    // The comma is added when either label is non-empty, so only two empty labels
                    // give empty text. Example: a LAN label and a GOOD label show as the LAN text,
                    // a comma, then the good text.
                    String speedPart = activity.speedLabel;
                    if (!TextUtils.isEmpty(activity.envLabel) || !TextUtils.isEmpty(activity.speedLabel)) {
                        speedPart = "," + activity.speedLabel;
                    }
                    activity.netSpeedText.setText(activity.envLabel + speedPart);
                }
                break;

            // 网络质量
            case 19:
                Logcat.i(LoginPadActivity.TAG6, "customconfig======MSG_NET_Quality===" + SpUtils.isNeedTimePassword());
                activity.resetTimePassView();
                activity.setModifyPswView();
                // A missing, NONE or UNKNOWN environment shows the bad text alone and keeps the
                // current text colour.
                if (activity.getEnvType() == null
                        || IIraiEnvCheckCallBack.IraiType.NONE.equals(activity.getEnvType())
                        || IIraiEnvCheckCallBack.IraiType.UNKNOWN.equals(activity.getEnvType())) {
                    System.out.println("网络质量：无网络");
                    activity.speedLabel = activity.getResources().getString(R.string.net_bad);
                    activity.netSpeedText.setText(activity.speedLabel);
                } else {
                    // Thresholds on bitsPerSecond: 30 and above is good, and above 10 but under 30
                    // is fair. Above 0 up to 10, like 0 or below, is bad. Example: 10 and 0
                    // both show bad.
                    double bit = HttpSpeedData.bitsPerSecond;
                    ConnectionQuality connectionQuality = HttpSpeedData.connectionQuality;
                    if (bit >= 30) {// 网络质量好
                        System.out.println("网络质量：" + (connectionQuality == null ? "没数据" : connectionQuality.name()));
                        activity.speedLabel = activity.getResources().getString(R.string.net_well);
                        activity.netSpeedText.setTextColor(activity.getResources().getColor(R.color.webok));
                        if (activity.getEnvType() != null) {
                            if (activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.NONE)
                                    || activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.UNKNOWN)) {
                                activity.speedLabel = "";
                            }
                        }
                        // Good and fair results put a comma before the quality text only when
                        // envLabel is non-empty. The two bad branches show the quality text alone.
                        String goodPart = activity.speedLabel;
                        if (!TextUtils.isEmpty(activity.envLabel)) {
                            goodPart = "," + activity.speedLabel;
                        }
                        activity.netSpeedText.setText(activity.envLabel + goodPart);
                    } else if (bit > 10 && bit < 30) {// 网络质量尚可
                        System.out.println("网络质量：" + (connectionQuality == null ? "没数据" : connectionQuality.name()));
                        activity.speedLabel = activity.getResources().getString(R.string.net_not_well);
                        activity.netSpeedText.setTextColor(activity.getResources().getColor(R.color.webpoor));
                        if (activity.getEnvType() != null) {
                            if (activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.NONE)
                                    || activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.UNKNOWN)) {
                                activity.speedLabel = "";
                            }
                        }
                        String fairPart = activity.speedLabel;
                        if (!TextUtils.isEmpty(activity.envLabel)) {
                            fairPart = "," + activity.speedLabel;
                        }
                        activity.netSpeedText.setText(activity.envLabel + fairPart);
                    } else if (bit > 0 && bit <= 10) {
                        System.out.println("网络质量：差" + (connectionQuality == null ? "没数据" : connectionQuality.name()));
                        activity.speedLabel = activity.getResources().getString(R.string.net_bad);
                        activity.netSpeedText.setTextColor(activity.getResources().getColor(R.color.weboff));
                        activity.netSpeedText.setText(activity.speedLabel);
                    } else {
                        System.out.println("网络质量：配置的IP不通，下载不了");
                        activity.speedLabel = activity.getResources().getString(R.string.net_bad);
                        activity.netSpeedText.setTextColor(activity.getResources().getColor(R.color.weboff));
                        activity.netSpeedText.setText(activity.speedLabel);
                    }
                }


                break;

            // 跳转到验证页面
            case 27:
                // Case 27: the inputs are re-enabled and the progress dialog is closed before the
                // verification screen starts.
                activity.loginViewGroup.setClickable(true);
                activity.nameEdit.setEnabled(true);
                activity.passwordEdit.setEnabled(true);
                if (activity.timePassEdit != null) {
                    activity.timePassEdit.setEnabled(true);
                }
                activity.dismissProgressDialog();
                // The intent carries obj as the token, plus the current request's addresses,
                // ports, user name and token, the device MAC, and the last VPN, IRAI, id and port
                // values. Both obj and getCurrentRequestBean() are dereferenced, so neither may be
                // null.
                Intent intent = new Intent();
                intent.setClass(activity, landVerificationActivity.class);
                intent.putExtra("auth4Atoken", msg.obj.toString());
                RequestBean b = activity.getCurrentRequestBean();
                intent.putExtra("ipaddress", b.getAddress());
                intent.putExtra("port", b.getPort());

                intent.putExtra("CagAddress", b.getCagAddress());
                intent.putExtra("CagPort", b.getCagPort());

                intent.putExtra("username", b.getEuserName());
                intent.putExtra("Userpwd", b.getToken());
                String macAddress = IraiRequestParamsUtil.getMacAddress();
                intent.putExtra("mac", macAddress);
                intent.putExtra("lastVPNIp", activity.getVpnIp());
                intent.putExtra("lastIRAIIp", activity.getIraiIp());
                intent.putExtra("lastIdAddress", activity.getIraiId());
                intent.putExtra("lastIpPort", activity.getIpPort());
                intent.putExtra("currentUserName", activity.getUserName());
                activity.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
