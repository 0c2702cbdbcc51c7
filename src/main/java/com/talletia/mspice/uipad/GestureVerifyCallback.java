/*
 * Receives network-environment and login results for the gesture unlock screen and writes them
 * into the activity's shared fields. onIraiType sets envLabel and iraiType. If a verified gesture
 * is waiting on that result (loginPending), it starts the matching login; onIraiSpeed then adds a
 * speed label and colours the tip. onLogin acts on a result only while loginFailed is set.
 * onUserAscription saves the user's server list, then either logs in by the chosen domain or sends
 * a multi-domain user back to the login screen.
 */
package com.talletia.mspice.uipad;

import android.content.Intent;

import com.google.gson.Gson;
import com.talletia.StringChecker;
import com.talletia.mobile.R;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.entity.json.CsUserAscriptionBean;
import com.talletia.mspice.entity.json.IraiSpeedBean;
import com.talletia.mspice.entity.json.VPNResultBean;
import com.talletia.mspice.ui.PingUtil;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack.IraiSpeed;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack.IraiType;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;

import java.util.List;

/**
 * @ClassName:GestureVerifyCallback
 * @Description: callback
 */
class GestureVerifyCallback implements IIraiEnvCheckCallBack, IIraiLoginCallBack
{
    /**
     * Receives network checks and login results for the gesture screen. The tip text is
     * envLabel followed by speedLabel.
     */
    final GestureVerifyPadActivity activity;

    GestureVerifyCallback(GestureVerifyPadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onIraiSpeed(ResultBean result)
    {
        Logcat.d("GestureVerifyPadA", "onIraiSpeed " + ((IraiSpeedBean) result).toString());

        // In LAN mode a speed result also re-reports the type as LAN to the activity's environment
        // listener, before the speed is shown.
        if (SpUtils.isInLan())
        {
            if (activity.iraiEnvListener != null)
            {
                activity.iraiEnvListener.onIraiType(IraiType.LAN);
            }
        }

        // Stops the spinning started by onIraiType or by the network receiver.
        activity.tipImage.clearAnimation();
        IraiSpeedBean bean = (IraiSpeedBean) result;

        if (bean.getIraiSpeed() == IraiSpeed.GOOD)
        {
            // An empty or literal "null" envLabel counts as missing, so the speed label gets no
            // leading comma. With envLabel X the tip reads "X,<speed text>"; otherwise it reads
            // just "<speed text>". The medium branch follows the same rule.
            if (StringChecker.isEmpty(activity.envLabel) || "null".equals(activity.envLabel))
            {
                activity.speedLabel = activity.getResources().getString(R.string.net_well);
            }
            else
            {
                activity.speedLabel = "," + activity.getResources().getString(R.string.net_well);
            }
            activity.tipText.setTextColor(activity.getResources().getColor(R.color.webok));
            activity.tipImage.setBackgroundResource(R.drawable.iconlogin_webok);

            // The same drawable and colour are also passed to dynamicAddSkinEnableView with their
            // attribute names, keeping that registration in step with what was just set.
            activity.dynamicAddSkinEnableView(activity.tipImage, "background", R.drawable.iconlogin_webok);
            activity.dynamicAddSkinEnableView(activity.tipText, "textColor", R.color.webok);
        }
        else if (bean.getIraiSpeed() == IraiSpeed.MEDIUM)
        {
            if (StringChecker.isEmpty(activity.envLabel) || "null".equals(activity.envLabel))
            {
                activity.speedLabel = activity.getResources().getString(R.string.net_not_well);
            }
            else
            {
                activity.speedLabel = "," + activity.getResources().getString(R.string.net_not_well);
            }
            activity.tipText.setTextColor(activity.getResources().getColor(R.color.webpoor));
            activity.tipImage.setBackgroundResource(R.drawable.iconlogin_webpoor);

            activity.dynamicAddSkinEnableView(activity.tipImage, "background", R.drawable.iconlogin_webpoor);
            activity.dynamicAddSkinEnableView(activity.tipText, "textColor", R.color.webpoor);
        }
        else
        {
            // A bad speed drops the environment part entirely. envLabel is cleared, so the tip
            // shows only the bad-network text, and later speed results start without a comma.
            activity.speedLabel = activity.getResources().getString(R.string.net_bad);
            activity.tipText.setTextColor(activity.getResources().getColor(R.color.weboff));
            activity.tipImage.setBackgroundResource(R.drawable.iconlogin_weboff);
            activity.envLabel = "";

            activity.dynamicAddSkinEnableView(activity.tipImage, "background", R.drawable.iconlogin_weboff);
            activity.dynamicAddSkinEnableView(activity.tipText, "textColor", R.color.weboff);
        }

        activity.tipText.setText(activity.envLabel + activity.speedLabel);
    }

    @Override
    public void onIraiType(IraiType status)
    {
        Logcat.d("GestureVerifyPadA", "onIraiType " + status);

        // Each type result first shows the checking state: the webget icon, spinning. The NONE
        // branch and a later onIraiSpeed replace it.
        activity.tipText.setTextColor(activity.getResources().getColor(R.color.webok));
        activity.tipImage.setBackgroundResource(R.drawable.iconlogin_webget);

        activity.dynamicAddSkinEnableView(activity.tipImage, "background", R.drawable.iconlogin_webget);
        activity.dynamicAddSkinEnableView(activity.tipText, "textColor", R.color.webok);
        activity.tipImage.startAnimation(activity.tipAnimation);
        // LAN mode overrides whatever type was reported.
        if (SpUtils.isInLan())
        {
            status = IraiType.LAN;
            
        }

        // Internet or a timeout without gateway access counts as the outer network, where a
        // pending login goes through VPN. The same types with gateway access fall through to the
        // last branch.
        if ((status == IraiType.INTERNET || status == IraiType.TIMEOUT)
                && !SpUtils.IsGatewayAccess())
        {
            activity.envLabel = activity.getResources().getString(R.string.outNet);
            activity.iraiType = status;
            // loginPending is set when the gesture passed before the type was known. The pending
            // login starts here only once, and the flag is cleared first.
            if (activity.loginPending == true)
            {
                activity.loginPending = false;
                activity.loginByVpn();
            }
            
        }
        else if (status == IraiType.LAN)
        {
            activity.envLabel = activity.getResources().getString(R.string.inNet);
            activity.iraiType = status;           
            if (activity.loginPending == true)
            {
                activity.loginPending = false;
                activity.login();
            }
        }
        else if (status == IraiType.NONE)
        {
            // NONE abandons a pending login. loginFailed is cleared so a late onLogin result is
            // ignored, the dialog closes and a bad-network toast is shown.
            activity.iraiType = status;
            activity.envLabel = activity.getResources().getString(R.string.net_bad);
            activity.tipText.setTextColor(activity.getResources().getColor(R.color.weboff));
            activity.tipImage.setBackgroundResource(R.drawable.iconlogin_weboff);
            activity.dynamicAddSkinEnableView(activity.tipImage, "background", R.drawable.iconlogin_weboff);
            activity.dynamicAddSkinEnableView(activity.tipText, "textColor", R.color.weboff);
            activity.tipImage.clearAnimation();
            if (activity.loginPending == true)
            {
                // 环境检测已经完成，此时用户登录环境为不可用，给出提示即可
                activity.loginPending = false;
                activity.loginFailed = false;
                activity.loginDialog.cancel();
                activity.toastAction.makeToast(activity.getResources()
                        .getString(R.string.login_connent_error_bad_net));
                
            }
            
        }
        else
        {
            // The remaining cases, such as internet with gateway access, are classed by pinging a
            // fixed host. A parsed address that is non-blank and does not start with "10." counts
            // as outer network. Anything else, including a null address, counts as inner network.
            // iraiType is not updated here and no pending login is started.
            String pingResult = PingUtil.getInstance().execCommand("ping -c 2 -w 2 uac.corp.example");
            Logcat.i("GestureVerifyPadA", "ping uac result:" + pingResult);
            String uacAddress = PingUtil.getInstance().parseAddress(pingResult);
            if (uacAddress != null && uacAddress.trim().length() != 0 && !uacAddress.startsWith("10."))
            {
                activity.envLabel = activity.getResources().getString(R.string.outNet);
            }
            else
            {
                activity.envLabel = activity.getResources().getString(R.string.inNet);
            }
        }

        // Only the environment label is shown here; onIraiSpeed adds the speed part later.
        activity.tipText.setText(activity.envLabel);
    }

    @Override
    public void onLogin(ResultBean bean)
    {
        Logcat.d("GestureVerifyPadA", "onLogin : " + bean.toString());
        // The login dialog is closed for every result before anything else.
        activity.loginDialog.cancel();
        if (bean instanceof CsSysConfigBean)
        {
            activity.toastAction.makeToast(bean.getMesg());
            return;
        }
        
        // loginFailed works as an "expecting a result" flag. checkedSuccess sets it before logging
        // in, and it is cleared on success or when a login is abandoned, so late or repeated
        // results stop here.
        if (!activity.loginFailed)
        {
            return;
        }

        if (bean.getIsNeedModifyPassword())
        {
            activity.toastAction.makeToast(MyRInfo.getStringByID(R.string.need_to_modify_password));
        }
        else
        {
            if (bean.ifSucc())
            {
                // 登录成功,跳转到主页
                activity.loginFailed = false;
                Intent i1 = new Intent(activity, MainPadActivity.class);
                activity.startActivity(i1);
            }
            else
            {
                // In VPN mode a VPN result with error code -1 ends without a toast; any other
                // failure shows its message.
                if (bean instanceof VPNResultBean && activity.iraiServiceBinderProxy.isVpnMode())
                {
                    if (((VPNResultBean) bean).getErrCode() == -1)
                    {
                        return;
                    }
                }

                activity.toastAction.makeToast(bean.getMesg());
            }
            
        }
    }

    @Override
    public void onUserAscription(ResultBean result)
    {
        Logcat.d("GestureVerifyPadA", "GestureVerifyPad onUserAscription begin....");
        
        // When this screen is not resumed the result is left alone; the log marks it as a request
        // from the login screen.
        if (!activity.resumed)
        {
            // 来自于登录页面的请求，本页面在此处不做处理
            Logcat.d("GestureVerifyPadA", "GestureVerifyPad onUserAscription, means from loginactivity, so return...");
            
        }
        else
        {
            List<CsServerListBean> serverList = null;
            // A config or ascription result carries the server list, which is logged entry by
            // entry and saved as JSON through SpUtils.
            if (result instanceof CsSysConfigBean || result instanceof CsUserAscriptionBean)
            {
                if (result instanceof CsSysConfigBean)
                {
                    serverList = ((CsSysConfigBean) result).getServerList();
                }
                else if (result instanceof CsUserAscriptionBean)
                {
                    serverList = ((CsUserAscriptionBean) result).getServerList();
                }
                
                for (CsServerListBean i : serverList)
                {
                    Logcat.d("GestureVerifyPadA", "cityname:" + i.getCityName() + " id:" + i.getId() + " innerIP:" + i
                            .getInnerIp());
                }
                Gson gson = new Gson();
                String strjson = gson.toJson(serverList);
                Logcat.d("GestureVerifyPadA", "GSON:" + strjson);
                SpUtils.saveDomainServerStr(strjson);
            }
            
            String sID = SpUtils.getInneripSelectedStr();
            // 如果存在多个域，但是没设置过优选域,则需要用户选择，再启动登录。
            if ((sID == null || sID.isEmpty()))
            {
                // With no selected id, a missing or empty server list still logs in directly,
                // passing that null or empty id to loginByAscription.
                if (serverList == null || serverList.size() == 0)
                {
                    Logcat.d("GestureVerifyPadA", "GestureVerify onUserAscription......login directly");
                    activity.iraiServiceBinderProxy.loginByAscription(sID);
                }
                else
                {
                    activity.toastAction.makeToast("该用户为多域用户，请使用账号和密码重新登录。");
                    Logcat.d("GestureVerifyPadA", "onUserAscription is the first time in GestureVerifypad, " + "so go " +
                            "to login activity..");
                    // All activities are finished, re-login is flagged and the session is logged
                    // out, all before the login screen is started.
                    MyApplication.finishAllActivities();
                    activity.iraiServiceBinderProxy.setReLogin(true);
                    activity.logout();
                    Intent intent = new Intent(activity, LoginPadActivity.class);
                    activity.startActivity(intent);
                }
            }
            else
            {
                Logcat.d("GestureVerifyPadA", "GestureVerify onUserAscription......login directly");
                activity.iraiServiceBinderProxy.loginByAscription(sID);
            }
        }
    }
}
