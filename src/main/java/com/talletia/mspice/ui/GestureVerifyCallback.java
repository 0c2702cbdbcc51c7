/*
 * Receives network-environment, speed and login results for GestureVerifyActivity and applies them
 * to that activity's fields and views. onIraiType and onIraiSpeed share the activity's envLabel,
 * speedLabel and tip views: onIraiType sets envLabel and starts rotateAnimation on the tip icon,
 * and onIraiSpeed stops it and appends a quality label. onIraiType also releases a login deferred
 * through loginPending, calling either login() or loginByVpn(). onLogin handles the outcome, and
 * onUserAscription stores the user's server list and either picks the inner IP to log in with or
 * sends the user back to LoginActivity.
 */
package com.talletia.mspice.ui;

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
import com.talletia.mspice.entity.json.DpVpnResultBean;
import com.talletia.mspice.entity.json.IraiSpeedBean;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack.IraiType;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.StringAction;

import java.util.List;

class GestureVerifyCallback implements IIraiEnvCheckCallBack, IIraiLoginCallBack {

    /**
     * The activity whose public fields and views every callback reads and writes; the callbacks
     * keep no state of their own.
     */
    final GestureVerifyActivity activity;
    GestureVerifyCallback(GestureVerifyActivity activity){
        this.activity = activity;
    }

    /**
     * Picks text, color and icon by speed band: GOOD and MEDIUM keep envLabel and add a quality
     * word, and any other value shows the bad-network look. The bean is cast to IraiSpeedBean
     * without a check, so another ResultBean type throws ClassCastException.
     */
    @Override
    public void onIraiSpeed(ResultBean bean) {
        Logcat.d("GestureVerifyActivity","onIraiSpeed "+((IraiSpeedBean)bean).toString());
        // When the saved setting says LAN, the type is first re-reported as LAN; if envCallback
        // leads to onIraiType, the spin that method starts is stopped by the clearAnimation right
        // after.
        if(SpUtils.isInLan()){
            if(activity.envCallback!=null){
                activity.envCallback.onIraiType(IraiType.LAN);
            }
        }
        activity.tipImage.clearAnimation();
        if(((IraiSpeedBean)bean).getIraiSpeed()==IIraiEnvCheckCallBack.IraiSpeed.GOOD){
            // The comma goes in only when envLabel holds a label (not empty and not the literal
            // "null"), so the tip reads "<label>,<quality>" or just "<quality>".
            if(StringChecker.isEmpty(activity.envLabel) || "null".equals(activity.envLabel)){
                activity.speedLabel = activity.getResources().getString(R.string.net_well);
            }else{
                activity.speedLabel =","+activity.getResources().getString(R.string.net_well);
            }
            // The same resource ids also go to dynamicAddSkinEnableView with the attribute name,
            // next to the direct view changes.
            activity.tipText.setTextColor(activity.getResources().getColor(R.color.webok));
            activity.tipImage.setBackgroundResource(R.drawable.iconlogin_webok);
            activity.dynamicAddSkinEnableView(activity.tipImage, "background", R.drawable.iconlogin_webok);
            activity.dynamicAddSkinEnableView(activity.tipText, "textColor", R.color.webok);
        }else if(((IraiSpeedBean)bean).getIraiSpeed()==IIraiEnvCheckCallBack.IraiSpeed.MEDIUM){
            if(StringChecker.isEmpty(activity.envLabel) || "null".equals(activity.envLabel)){
                activity.speedLabel = activity.getResources().getString(R.string.net_not_well);
            }else{
                activity.speedLabel =","+activity.getResources().getString(R.string.net_not_well);
            }
            activity.tipText.setTextColor(activity.getResources().getColor(R.color.webpoor));
            activity.tipImage.setBackgroundResource(R.drawable.iconlogin_webpoor);
            activity.dynamicAddSkinEnableView(activity.tipImage, "background", R.drawable.iconlogin_webpoor);
            activity.dynamicAddSkinEnableView(activity.tipText, "textColor", R.color.webpoor);
        }else{
            // A bad link clears envLabel, so the tip shows only the bad-network text.
            activity.speedLabel = activity.getResources().getString(R.string.net_bad);
            activity.tipText.setTextColor(activity.getResources().getColor(R.color.weboff));
            activity.tipImage.setBackgroundResource(R.drawable.iconlogin_weboff);
            activity.envLabel = "";
            activity.dynamicAddSkinEnableView(activity.tipImage, "background", R.drawable.iconlogin_weboff);
            activity.dynamicAddSkinEnableView(activity.tipText, "textColor", R.color.weboff);
        }
        // With envLabel set from R.string.outNet and GOOD speed, the text is outNet's text, a
        // comma, then net_well's text; a later onIraiType sets tipText to envLabel alone, dropping
        // this suffix.
        activity.tipText.setText(activity.envLabel+activity.speedLabel);
    }

    /**
     * Shows the detecting state first (webok color, webget icon, rotation), then maps the type to
     * envLabel and envType and, when loginPending is set, starts the deferred login once, on the
     * path the type calls for.
     */
    @Override
    public void onIraiType(IraiType type) {
        Logcat.d("GestureVerifyActivity","onIraiType " + type);
        activity.tipText.setTextColor(activity.getResources().getColor(R.color.webok));
        activity.tipImage.setBackgroundResource(R.drawable.iconlogin_webget);
        activity.dynamicAddSkinEnableView(activity.tipImage, "background", R.drawable.iconlogin_webget);
        activity.dynamicAddSkinEnableView(activity.tipText, "textColor", R.color.webok);
        activity.tipImage.startAnimation(activity.rotateAnimation);
        // A saved LAN setting overrides whatever type was detected.
        if(SpUtils.isInLan()){
            type=IraiType.LAN;
        }
        // INTERNET and TIMEOUT both count as outside the internal network.
        if((type==IraiType.INTERNET) || type==IraiType.TIMEOUT){
            // Without gateway access the deferred login goes through loginByVpn().
            if(!SpUtils.IsGatewayAccess()){
                activity.envLabel = activity.getResources().getString(R.string.outNet);
                activity.envType = type;
                // loginPending is cleared before the call, so a later type report does not start a
                // second login.
                if(activity.loginPending){
                    activity.loginPending = false;
                    activity.loginByVpn();
                }
            }else if(SpUtils.IsGatewayAccess() || StringAction.isEmpty(activity.vpnIp)){
                activity.envLabel = activity.getResources().getString(R.string.outNet);
                activity.envType = type;
                if(activity.loginPending){
                    activity.loginPending = false;
                    activity.login();
                }
            }
        }else{
            if(type == IraiType.LAN){
                activity.envLabel = activity.getResources().getString(R.string.inNet);
                activity.envType = type;
                if(activity.loginPending){
                    activity.loginPending = false;
                    activity.login();
                }
            }else if(type == IraiType.NONE){
                //网络环境未知
                activity.envType = type;
                activity.envLabel = activity.getResources().getString(R.string.net_bad);
                activity.tipText.setTextColor(activity.getResources().getColor(R.color.weboff));
                activity.tipImage.setBackgroundResource(R.drawable.iconlogin_weboff);
                activity.dynamicAddSkinEnableView(activity.tipImage, "background", R.drawable.iconlogin_weboff);
                activity.dynamicAddSkinEnableView(activity.tipText, "textColor", R.color.weboff);
                // NONE stops the spin started above and shows the offline look; a pending login is
                // dropped, its dialog cancelled and a connection error toasted.
                activity.tipImage.clearAnimation();
                if(activity.loginPending){
                    activity.loginPending = false;
                    activity.loginInProgress = false;
                    activity.loginDialog.cancel();
                    //网络连接失败
                    activity.toastAction.makeToast(activity.getResources().getString(R.string.login_connent_error_bad_net));
                }
            }
        }
        // Types matched by no branch keep the previous envLabel text.
        activity.tipText.setText(activity.envLabel);
    }

    /**
     * Always cancels the login dialog first. A CsSysConfigBean result only shows its message; any
     * other result is acted on only while loginInProgress is set.
     */
    @Override
    public void onLogin(ResultBean bean) {
        Logcat.d("GestureVerifyActivity","onLogin : " + bean.toString());
        activity.loginDialog.cancel();
        if(bean instanceof CsSysConfigBean){
            activity.toastAction.makeToast(bean.getMesg());
        }else{
            if(activity.loginInProgress){
                // A required password change is checked before success, so it only prompts and
                // opens no screen.
                if (bean.getIsNeedModifyPassword()) {
                    activity.toastAction.makeToast(MyRInfo.getStringByID(R.string.need_to_modify_password));
                } else {
                    if(bean.ifSucc()){
                        // Clearing loginInProgress first makes any later onLogin result fall
                        // through the check above.
                        activity.loginInProgress = false;
                        Intent intent = new Intent(activity,MainActivity.class);
                        activity.startActivity(intent);
                    }else{
                        //true --> if login vdi:if open the VPN service;no open: normal toast it
                        if (!(bean instanceof DpVpnResultBean) || !activity.iraiServiceBinderProxy.isVpnMode() || ((DpVpnResultBean)bean).getErrCode()!= -1) {
                            activity.toastAction.makeToast(bean.getMesg());
                        }
                    }
                }
            }
        }

    }

    /**
     * Stores the server list from a CsSysConfigBean or CsUserAscriptionBean, then logs in by inner
     * IP or, with several servers and no remembered IP, restarts at LoginActivity.
     */
    @Override
    public void onUserAscription(ResultBean bean) {
        Logcat.d( "GestureVerifyActivity", "GestureVerifyPad onUserAscription begin....");

        if(!activity.isVisible){
            Logcat.d( "GestureVerifyActivity", "GestureVerifyPad onUserAscription, means from loginactivity, so return...");
            return;
        }
        List<CsServerListBean> domainServerList = null;
        if(bean instanceof CsSysConfigBean || bean instanceof CsUserAscriptionBean){
            if(bean instanceof CsSysConfigBean){
                domainServerList = ((CsSysConfigBean) bean).getServerList();
            }else if(bean instanceof CsUserAscriptionBean){
                domainServerList = ((CsUserAscriptionBean) bean).getServerList();
            }
            for(CsServerListBean beanTemp:domainServerList){
                Logcat.d( "GestureVerifyActivity", "cityname:"+beanTemp.getCityName()+" id:"+beanTemp.getId()+" innerIP:"+beanTemp.getInnerIp());
            }
            // The list is saved as Gson JSON; for a bean of neither type nothing is saved and the
            // list stays null, which leads to the direct login below.
            String temp = new Gson().toJson(domainServerList);
            Logcat.d( "GestureVerifyActivity", "GSON:"+temp);
            SpUtils.saveDomainServerStr(temp);
        }
        String lastTimeInnerIp = SpUtils.getInneripSelectedStr();

        // && binds tighter than ||, so this reads: a remembered non-empty inner IP, or no list, or
        // an empty list. In the last two cases the remembered value is passed as it is, even if
        // null or empty.
        if(lastTimeInnerIp!= null && !lastTimeInnerIp.isEmpty() || domainServerList == null || domainServerList.size() == 0){
            ///如果之前有记住内网ip或者该用户为非多域用户，这里直接登录即可
            Logcat.d( "GestureVerifyActivity", "GestureVerify onUserAscription......login directly");
            activity.iraiServiceBinderProxy.loginByAscription(lastTimeInnerIp);
        }else{
            // With exactly one entry, that entry's getInnerIp() is used without asking the user.
            if(domainServerList.size() == 1){
                //如果该用户为多域用户，但是支持多域的服务器的ip只有一个ip，也直接登录，不用彈窗
                Logcat.d( "GestureVerifyActivity", "domain server is one domain, login without popwindow show....");
                activity.iraiServiceBinderProxy.loginByAscription(domainServerList.get(0).getInnerIp());
            }else{
                // Two or more servers and no remembered IP: the toast asks for an
                // account-and-password login, then every tracked activity is finished, re-login is
                // flagged on the proxy and the session is logged out before LoginActivity opens.
                activity.toastAction.makeToast("该用户为多域用户，请使用账号和密码重新登录。");
                Logcat.d( "GestureVerifyActivity", "onUserAscription is the first time in GestureVerify, so go to login activity..");

                MyApplication.finishAllActivities();
                activity.iraiServiceBinderProxy.setReLogin(true);
                activity.logout();
                Intent intent = new Intent(activity,LoginActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
