/*
 * Runs the app's single login flow. It reads saved credentials into userInfo, waits for the
 * network type reported through onIraiType, picks a login route and calls the activity's service
 * proxy, then handles onLogin by hiding the progress dialog and opening the main screen on
 * success. checkNetworkAndLogin and onIraiType share checkPending: when the type is not yet known,
 * login is deferred until a usable type arrives, or dropped on NONE. loginPending gates which
 * onLogin results are acted on. setActivity must come before any call that touches the activity,
 * and release drops it.
 */
package com.talletia.mspice.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.entity.json.CsUserAscriptionBean;
import com.talletia.mspice.entity.json.DpVpnResultBean;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack.IraiType;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.uipad.MainPadActivity;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.ToastUtil;

import java.util.List;

public class IraiLoginManager implements IIraiEnvCheckCallBack, IIraiLoginCallBack {

    private String              TAG                 = IraiLoginManager.class.getSimpleName();
    private IraiStateListener   callback;
    private ABinderActivity     activity;
    private IraiUserInfoBean    userInfo;
    private ProgressDialog      progressDialog;

    /**
     * Holds the last type reported to onIraiType, forced to LAN when SpUtils says the device is in
     * the LAN. It stays null until the first report, and while it is null checkNetworkAndLogin
     * defers.
     */
    private IraiType            envType;
    private static  volatile    IraiLoginManager  instance;
    /**
     * Set by callers before a login. onLogin handles success and error messages only while this is
     * true. It is cleared on success, and also when a login call is refused or the network is
     * NONE.
     */
    private boolean             loginPending        = false;
    /**
     * True while a login waits for the first usable network type. onIraiType clears it before
     * resuming or giving up, so a later type report does not start a second login.
     */
    private boolean             checkPending        = false;
    /**
     * onUserAscription returns at once unless this is true.
     */
    private boolean             fromGestureVerify   = false;


    /**
     * Creates the one instance lazily with double-checked locking; the volatile field keeps other
     * threads from seeing a partly built object.
     */
    public static IraiLoginManager getInstance(){
        if(instance == null){
            synchronized(IraiLoginManager.class){
                if(instance == null){
                    instance = new IraiLoginManager();
                }
            }
        }
        return instance;
    }

    //相等判断，有一方为null直接返回false
    public static boolean equalsNullSafe(String str1,String str2){
        // Two nulls also give false; for example ("a", "a") is true, while (null, null) and ("a",
        // null) are false.
        if((str1 != null) && (str2 != null)){
            return str1.equals(str2);
        }
        return false;
    }

    /**
     * Logs in through the proxy, passing the activity, on the VPN-address route. A false return
     * means the proxy refused the request: the dialog is hidden, a wrong-credentials toast is
     * shown and loginPending is cleared. When no proxy is bound, only the dialog is hidden.
     */
    private void loginWithUserInfo() {
        if (activity.iraiServiceBinderProxy != null) {
            boolean res = activity.iraiServiceBinderProxy.loginFromActivity(activity, userInfo);
            if(!res){
                hideProgressDialog();
                ToastUtil.show(activity.getResources().getString(R.string.gesture_error_username_pw_incorrect));
                loginPending = false;
            }
        }else{
            hideProgressDialog();
        }
    }

    /**
     * Handles failure the same way as loginWithUserInfo but calls the proxy's plain login with
     * userInfo alone. It serves the LAN route, the internet route with no VPN address, and the
     * route after the ping.
     */
    private void loginByIp() {
        if (activity.iraiServiceBinderProxy != null) {
            boolean res = activity.iraiServiceBinderProxy.login(userInfo);
            if(!res){
                hideProgressDialog();
                ToastUtil.show(activity.getResources().getString(R.string.gesture_error_username_pw_incorrect));
                loginPending = false;
            }
        }else{
            hideProgressDialog();
        }
    }

    /**
     * Builds a non-cancelable spinner so the user cannot close it during a login. It is tied to
     * the activity current at creation and is reused until release clears it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getResources().getString(R.string.logining));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    private void hideProgressDialog() {
        if( progressDialog != null ){
            progressDialog.cancel();
        }
    }

    //login success, navigate to main activity
    private void startMainActivity() {
        // Tablets get MainPadActivity; other devices get MainActivity.
        if (ClientUtil.isTablet(activity)) {
            Intent intent = new Intent(activity, MainPadActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }
    }


    /**
     * Must be set before showProgressDialog, logout, either login route or onUserAscription,
     * because each of them dereferences activity.
     */
    public void setActivity(ABinderActivity activity) {
        this.activity = activity;
    }
    public void setCallback(IraiStateListener callback) {
        this.callback = callback;
    }
    public void setLoginPending(boolean loginPending) {
        this.loginPending = loginPending;
    }

    /**
     * After this, the next showProgressDialog builds a fresh dialog for whatever activity
     * setActivity supplied, and onLogin does nothing until an activity is set again.
     */
    public void release() {
        activity = null;
        progressDialog = null;
    }

    public void setCheckPending(boolean checkPending) { this.checkPending = checkPending; }

    /**
     * Rebuilds userInfo from the last saved values, looking up the password by saved user name and
     * Irai ID. The VPN and UAC addresses are left for checkNetworkAndLogin to set.
     */
    public void loadUserInfo() {
        IraiUserHelper helper = new IraiUserHelper();
        String username = SpUtils.getLastUserName();
        String irAddress = SpUtils.getLastIRAIIp();
        String irID = SpUtils.getLastIdAddress();
        String irPort = SpUtils.getLastIraiIpPort();
        String password = helper.getPassword(username, irID);
        String ipport = SpUtils.getLastIpPort();
        userInfo = new IraiUserInfoBean();
        userInfo.setUserName(username);
        userInfo.setPassword(password);
        userInfo.setIraiAddr(irAddress);
        userInfo.setIpPort(ipport);
        userInfo.setIraiId(irID);
        userInfo.setIraiPort(irPort);
    }

    public void setFromGestureVerify(boolean from){ fromGestureVerify = from ;}

    /**
     * userInfo is loaded on the first call and reused on later ones.
     */
    public void checkNetworkAndLogin() {
        if (userInfo == null)
            loadUserInfo();
        //network type not known yet, login once onIraiType reports it
        if (envType == null)
            checkPending = true;
        else {
            // Route examples: INTERNET or TIMEOUT with a saved VPN address and no gateway access
            // goes through loginWithUserInfo. LAN, or INTERNET with no VPN address, goes through
            // loginByIp with both addresses cleared. Every other case, such as TIMEOUT without a
            // VPN address, INTERNET with gateway access, or NONE, takes the ping route.
            String vpnip = SpUtils.getLastVPNIp();
            boolean loginByUAC = false;
            //有vpn地址
            if(!TextUtils.isEmpty(vpnip) && (envType.equals(IraiType.INTERNET) || envType.equals(IraiType.TIMEOUT))){
                // 是否为网关模式
                if (!SpUtils.IsGatewayAccess()) {
                    userInfo.setVpnAddr(vpnip);
                    loginWithUserInfo();
                    loginByUAC = true;
                }
            }
            // loginByUAC keeps the routes exclusive, so each call issues at most one login.
            if(!loginByUAC) {
                if (envType.equals(IraiType.LAN)
                        || (envType.equals(IraiType.INTERNET)
                        && TextUtils.isEmpty(vpnip))) {
                    userInfo.setVpnAddr("");
                    userInfo.setUacAddr("");
                    loginByIp();
                } else {
                    // Runs ping on the calling thread and waits for its output, bounded by the
                    // two-second -w deadline, before logging in.
                    String result = PingUtil.getInstance().execCommand("ping -c 2 -w 2 uac.example");
                    Logcat.i(TAG, "ping uac result:" + result);
                    String ipAddr = PingUtil.getInstance().parseAddress(result);
                    // A missing, blank or 10.x address clears the VPN address; any other resolved
                    // address keeps the saved VPN address. loginByIp runs in both cases.
                    if (ipAddr == null || ipAddr.trim().length() == 0 || ipAddr.startsWith("10.")) {
                        userInfo.setVpnAddr("");
                    } else {
                        userInfo.setVpnAddr(vpnip);
                    }
                    loginByIp();
                }
            }
        }
    }

    /**
     * Needs activity to be set before the first call, because the dialog is built from it.
     */
    public void showProgressDialog() {
        if(progressDialog == null){
            initProgressDialog();
        }
        progressDialog.show();
    }

    /**
     * Hides the dialog first; activity must not be null here.
     */
    public void logout(){
        hideProgressDialog();
        if (activity.iraiServiceBinderProxy != null) {
            activity.iraiServiceBinderProxy.logout();
        }
    }

    @Override
    public void onIraiSpeed(ResultBean bean) {
        if (callback != null) {
            callback.onSpeedChanged(bean);
        }
    }

    @Override
    public void onIraiType(IraiType type) {
        if (SpUtils.isInLan())
            type = IraiType.LAN;
        this.envType = type;
        // NONE ends a deferred login with a bad-network toast; no login is attempted.
        if (type == IraiType.NONE) {
            if (checkPending) {
                checkPending = false;
                loginPending = false;
                hideProgressDialog();
                ToastUtil.show(R.string.login_connent_error_bad_net);
            }
        } else {
            // LAN, INTERNET or TIMEOUT resumes a deferred login. checkPending is cleared first so
            // later reports do not start it again, and the nested checkNetworkAndLogin now sees
            // envType set.
            if (type == IraiType.LAN || type == IraiType.INTERNET || type == IraiType.TIMEOUT) {
                if (checkPending) {
                    checkPending = false;
                    checkNetworkAndLogin();
                }
            }
        }
        // The listener hears every report, after any resumed login has started.
        if (callback != null) {
            callback.onTypeChanged(envType);
        }
    }

    @Override
    public void onLogin(ResultBean bean) {
        hideProgressDialog();
        if (activity != null) {
            // A CsSysConfigBean only shows its message, whatever the value of loginPending.
            if (bean instanceof CsSysConfigBean) {
                ToastUtil.show(bean.getMesg());
            } else if (loginPending) {
                // The password-change check comes before the success check, so a successful result
                // that also needs a new password stays on this screen with loginPending still set.
                if(bean.getIsNeedModifyPassword()) {
                    ToastUtil.show(MyRInfo.getStringByID(R.string.need_to_modify_password));
                }else if (bean.ifSucc()) /*login IRAI successfully*/ {
                    loginPending = false;
                    startMainActivity();
                } else {
                    // In VPN mode, a DpVpnResultBean with error code -1 is dropped without a
                    // toast, and loginPending stays set.
                    if (bean instanceof DpVpnResultBean && activity.iraiServiceBinderProxy.isVpnMode()) {
                        if(((DpVpnResultBean) bean).getErrCode() == -1){
                            return;
                        }
                    }
                    ToastUtil.show(bean.getMesg());
                }
            }
        }
    }


    @Override
    public void onUserAscription(ResultBean bean) {
        Logcat.d(TAG,"GestureVerifyPad onUserAscription begin....");
        if (!fromGestureVerify){
            Logcat.d(TAG,"GestureVerifyPad onUserAscription, means from loginactivity, so return...");
            return;
        }

        // list stays null unless the bean is one of the two server-list types; a null list leads
        // to a direct login below.
        List<CsServerListBean> list = null;
        if (bean instanceof CsSysConfigBean || bean instanceof CsUserAscriptionBean) {
            if(bean instanceof CsSysConfigBean){
                list = ((CsSysConfigBean) bean).getServerList();
            }else if(bean instanceof CsUserAscriptionBean){
                list =  ((CsUserAscriptionBean) bean).getServerList();
            }
            for(CsServerListBean obj:list){
                Logcat.d(TAG, "cityname:"+obj.getCityName() + " id:" + obj.getId() + " innerIP:" + obj.getInnerIp());
            }
            // The list is turned into JSON and stored through SpUtils.
            String serverListStr = new Gson().toJson(list);
            Logcat.d(TAG, "GSON:" + serverListStr);
            SpUtils.saveDomainServerStr(serverListStr);
        }

        String inneripSelectedStr = SpUtils.getInneripSelectedStr();
        // Because && binds tighter than ||, this reads: a non-empty saved inner-IP choice, or no
        // server list at all, logs in directly with the saved string. In the second case that
        // string may be null or empty.
        if (inneripSelectedStr != null && !inneripSelectedStr.isEmpty()
                || list == null || list.size() == 0) {
            Logcat.d(TAG,"GestureVerify onUserAscription......login directly");
            activity.iraiServiceBinderProxy.loginByAscription(inneripSelectedStr);
        }else if(list.size() == 1){
            Logcat.d(TAG,"domain server is one domain, login without popwindow show....");
            activity.iraiServiceBinderProxy.loginByAscription(list.get(0).getInnerIp());
        }else {
            // With several servers and no saved choice, all activities are finished, re-login is
            // flagged, the session is logged out and the login screen is opened, still using
            // activity as the context.
            ToastUtil.show("该用户为多域用户，请使用账号和密码重新登录。");
            Logcat.d(TAG,"onUserAscription is the first time in GestureVerify, so go to login activity..");

            MyApplication.finishAllActivities();

            activity.iraiServiceBinderProxy.setReLogin(true);
            logout();
            Intent loginIntent = new Intent(activity,LoginActivity.class);
            activity.startActivity(loginIntent);
        }

    }
}
