/*
 * Abstract base for the login screens. onCreate blocks screenshots, builds the login callback and
 * handlers, lets the subclass set up its views, listeners and data, and registers the speed
 * checker. Each onResume reloads saved settings from SpUtils, restarts the speed check, reloads
 * the address list and picks LAN or INTERNET. A login request stores the credentials, sets the
 * static isLogining flag, and either waits while envType is null or runs performLogin.
 * performLogin sends an IraiUserInfoBean through the VPN path or the direct path. Failures are
 * reported by posting message 6 to mainHandler, which must be assigned before any login or
 * environment check runs.
 */
package com.talletia.mspice.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.NetSpeedChecker;
import com.talletia.mspice.NetSpeedListener;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.h.a.login.PingRequest;
import com.talletia.mspice.receiver.ManagerAccessor;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.ui.http.IraiCsService;
import com.talletia.mspice.uipad.GestureEditPadActivity;
import com.talletia.mspice.uipad.LoginPadActivity;
import com.talletia.mspice.uipad.MainPadActivity;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.NetworkUtil;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.ToastAction;

import java.util.ArrayList;

/*
 * 登录界面基类
 */
public abstract class BaseLoginActivity extends ABinderActivity {

    static final String TAG = BaseLoginActivity.class.getSimpleName();
    //记录上次登录用户
    private String lastUserName = "";

    /**
     * A non-empty value sends performLogin down the VPN path (loginFromActivity); an empty one
     * selects the direct login.
     */
    String vpnIp = "";
    private String uacAddr = "";
    String iraiIp = "";//上次登录的IRAI ip
    String ipPort = "";
    private String iraiIpPort = "";
    String iraiId = "";
    private String qrcodeToken = "";                     //二维码身份验证码

    protected final String domainNameProperty = "persist.sys.smt.clt.domainname";
    protected final String domainIpProperty = "persist.sys.smt.clt.domainip";

    boolean loginPending = false;//环境类型未知时，等待登录

    /**
     * Holds the saved user names for the last IRAI id and ip. It is rebuilt on every resume and on
     * service connect. The cast assumes IraiUserHelper returns an ArrayList.
     */
    public ArrayList<String> addressList;

    /**
     * Stays null until checkNetworkEnv or setEnvType runs. While it is null, loginWithCredentials
     * defers instead of calling performLogin.
     */
    IIraiEnvCheckCallBack.IraiType envType;//登录服务器的环境类型

    String userName;//账号
    private String password;//密码

    private String timePassword;//认证码
    private String smsCode;             //手机验证码

    private boolean gestureOpened;//判断手势图案是否打开

    private IIraiLoginCallBack loginCallBack;
    IraiUserHelper accountStore;

    public Handler mainHandler;
    protected Handler loginHandler;

    /**
     * The flag is static, so it is shared by every login screen instance. checkLoginInput refuses
     * a new attempt while it is true. onCreate, resetLoginState and the failure branches clear it.
     */
    static boolean isLogining = false;

    public static void setLogining(boolean isLog) {
        isLogining = isLog;
    }

    private boolean pendingFlag = false;

    /*获取上次登录用户名*/
    public static String getLastUserName() {
        return SpUtils.getLastUserName();
    }

    PingRequest loginManager;
    // 网速测试器
    private NetSpeedListener networkListener;

    /**
     * Starts at 0, so the first back press always shows the exit hint, because the current time
     * minus 0 is far above 2000 ms.
     */
    private long lastBackPressTime;

    /**
     * 加载上次登录的参数设置
     */
    private void loadSavedSettings() {
        // This runs on every resume and again at each login, so the bean sent by performLogin
        // reflects settings saved by other screens in the meantime.
        vpnIp = SpUtils.getLastVPNIp();
        iraiIp = SpUtils.getLastIRAIIp();
        ipPort = SpUtils.getLastIpPort();
        iraiIpPort = SpUtils.getLastIraiIpPort();

        lastUserName = SpUtils.getLastUserName();

        gestureOpened = SpUtils.IsOpenGesture();

        iraiId = SpUtils.getLastIdAddress();
    }

    /**
     * 初始化网络检测
     */
    private void initNetworkListener() {
        // A new PingRequest replaces the previous one on every resume.
        loginManager = new PingRequest();

        networkListener = new NetworkCheckCallback(this);
        // 启动网络速度测试
        NetSpeedChecker.getInstance().startCheck(networkListener);
    }

    /**
     * 检测网络环境，手机局域网，内网，外网
     */
    private void checkNetworkEnv() {
        // Only the LAN case posts message 0 to mainHandler. INTERNET sets the type and posts
        // nothing.
        if (SpUtils.isInLan()) {
            envType = IIraiEnvCheckCallBack.IraiType.LAN;
            Message backMsg = new Message();
            backMsg.what = 0;
            mainHandler.sendMessage(backMsg);
        } else {
            envType = IIraiEnvCheckCallBack.IraiType.INTERNET;
        }
    }

    /**
     * 初始化UI
     */
    public abstract void initViews();

    /**
     * 初始化登录界面(包括账号、有无地址)
     */
    public void initLoginState() {
        //检查网络状态
        initNetworkListener();
        //从SpUtils中获取用户名账号等信息
        loadSavedSettings();
        //重新加载地址列表
        reloadAddressList();
        //检测网络环境
        checkNetworkEnv();
    }

    /**
     * 初始化Handler
     */
    private void initHandlers() {
        // The subclass listeners are created before loginHandler exists, so they must not use
        // loginHandler during setup.
        initListeners();
        //实例化loginHandler
        loginHandler = new LoginHandler(this);
    }

    /**
     * 初始化登录回调方法
     */
    private void initLoginCallBack() {
        loginCallBack = new LoginCallback(this);
    }

    /**
     * 重新加载地址列表
     */
    private void reloadAddressList() {
        loadAddressList();
    }


    /**
     * 设置网络环境
     *
     * @param lanInternet
     */
    public void setEnvType(IIraiEnvCheckCallBack.IraiType lanInternet) {
        // This only stores the type. A login deferred through loginPending is not started here.
        envType = lanInternet;
    }

    /**
     * 手机验证
     *
     * @param phoneNumber 传递的手机号码
     */
    public void requestPhoneVerify(String phoneNumber) {
        //如果用户输入号码为空
        if (StringAction.isEmpty(phoneNumber)) {
            // An empty number posts message 26 with the "must not be empty" text and sends no SMS
            // request.
            Message backMsg = new Message();
            backMsg.what = 26;
            backMsg.obj = this.getResources().getString(R.string.phonenumbernotnull);
            mainHandler.sendMessage(backMsg);
            return;
        }
        RequestBean bean = new RequestBean();
        bean.setUserName(phoneNumber);

        // The local iraiIpPort hides the field. The port defaults to 8443 unless a non-blank IRAI
        // port is saved: "9443" gives 9443, and a non-numeric value throws NumberFormatException.
        int port = 8443;
        String iraiIpPort = SpUtils.getLastIraiIpPort();
        String irIp = SpUtils.getLastIRAIIp();
        if (iraiIpPort != null && iraiIpPort.trim().length() != 0) {
            port = Integer.parseInt(iraiIpPort);
        }

        // The same port is used for both the HTTPS port and the plain port. The CAG address and
        // port come from the saved VPN settings.
        bean.setHttpType(1);
        bean.setAddress(irIp);
        bean.setHttpsport(port);
        bean.setPort(port);
        bean.setCagAddress(SpUtils.getLastVPNIp());
        bean.setCagPort(SpUtils.getLastIpPort());
        iraiServiceBinderProxy.sendSmsCode(bean);
    }

    /**
     * 使用账号密码登录服务器
     *
     * @param userName 上传的用户名
     * @param password 上传的密码
     */
    public void loginWithPassword(String userName, String password) {
        // Empty strings stand for "no authentication code" and "no SMS code".
        loginWithCredentials(userName, password, "", "");
    }

    /**
     * 使用账号密码认证码登录服务器
     *
     * @param userName    上传的用户名
     * @param password    上传的密码
     * @param timePass    上传的认证码
     * @param phoneVerNum 手机验证码
     */
    public void loginWithCredentials(String userName, String password, String timePass, String phoneVerNum) {
        // The credentials are kept in fields so that onActivityResult can retry the login with the
        // same values.
        this.userName = userName;
        this.password = password;
        this.timePassword = timePass;
        this.smsCode = phoneVerNum;
        //登录时，重新从SpUtils中获取相关IP和端口号
        loadSavedSettings();
        isLogining = true;
        // When the environment type is unknown, the login is only marked as pending. performLogin
        // is not called.
        if (envType == null) {
            loginPending = true;
        } else {
            performLogin();
        }
    }

    protected void setPending(boolean loginPending) {
        pendingFlag = loginPending;
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 扫描二维码登陆
     *
     * @param userId
     * @param token
     */
    public void loginWithQrcode(String userId, String token) {
        // This only stores the values. The token is used by the next performLogin, which clears it
        // after one use.
        this.userName = userId;
        this.password = "";
        this.qrcodeToken = token;
    }

    /**
     * 检测登录输入的字段，是否有效，确保不为空
     *
     * @param userName          上传的用户名
     * @param password          上传的密码
     * @param timepassword      上传的认证码
     * @param phoneVerification 手机验证码
     */
    public boolean checkLoginInput(String userName, String password, String timepassword, String phoneVerification) {
        // The checks run in order, and only the first failure shows a toast. For example, in SMS
        // mode an empty password passes, but an empty SMS code fails. The in-progress check comes
        // last, so a missing-field toast takes priority over the "logging in" toast.
        boolean ret = false;
        ToastAction ta = new ToastAction();
        if (!StringAction.isAvailable(userName)) {
            ta.makeToast(R.string.namenotnull);
        } else if (!StringAction.isAvailable(password) && !SpUtils.isSmscodeloginMode()) {
            ta.makeToast(R.string.passwordnotnull);
        } else if (!StringAction.isAvailable(phoneVerification) && SpUtils.isSmscodeloginMode()) {
            ta.makeToast(R.string.smscodenotnull);
        } else if (SpUtils.isNeedTimePassword() && !StringAction.isAvailable(timepassword)) {
            ta.makeToast(R.string.timepassnotnull);
        } else if (isLoginInProgress()) {
            Logcat.e(TAG, "islogining......");
            ta.makeToast(getResources().getString(R.string.logining));
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * 初始化监听器
     */
    public abstract void initListeners();

    /**
     * 检测输入的账号密码是否有效，确保不为空
     *
     * @param userName
     * @param password
     * @return
     */
    public boolean checkLoginInputWithPassword(String userName, String password) {
        return checkLoginInput(userName, password, "", "");
    }

    /**
     * 刷新数据
     */
    public abstract void refreshData();

    /**
     * 登录成功后设性跳转
     */
    public void navigateAfterLogin() {
        // Picks the screen to open after a successful login. If fingerprint is on, the fingerprint
        // user differs from the last user and no 4A authentication is needed, fingerprint
        // verification opens. Otherwise, if a gesture password exists, gestures are off or 4A is
        // needed, the main screen opens. Failing both, gesture setup opens. Example: gestures on,
        // no saved gesture, fingerprint off, no 4A → gesture setup. Pad subclasses get the pad
        // screens.
        Intent intent = new Intent();
        //获取上次用户名
        String lastUsername = SpUtils.getLastUserName();
        String gesturePassword = new IraiUserHelper().getGesturePassword(userName, iraiId);
        //保存IRAI用户的密码
        if (password != null && !SpUtils.isNeedTimePassword() && !SpUtils.isSmscodeloginMode()) {
            IraiUserHelper userhelper = new IraiUserHelper();
            userhelper.setPassword(userName, iraiId, password);
        }
        gestureOpened = SpUtils.IsOpenGesture();
        boolean isOpenFingerPrint = SpUtils.IsOpenFingerPrint();
        String fingerPrintUser = SpUtils.getFingerPrintUser(iraiId);
        boolean need4aAuth = SpUtils.IsNeed4aAuthentication();

        if (isOpenFingerPrint && !fingerPrintUser.equals(lastUsername) && !need4aAuth) {
            FingerPrintActivity.startActivity(this, true, lastUsername, iraiId);
        } else if (!TextUtils.isEmpty(gesturePassword) || !gestureOpened || need4aAuth) {
            if (this instanceof LoginPadActivity) {
                intent.setClass(getApplicationContext(), MainPadActivity.class);
            } else {
                intent.setClass(getApplicationContext(), MainActivity.class);
            }
            startActivity(intent);
            // The login callback is removed only on the two branches that open an activity through
            // an Intent; the fingerprint branch keeps it registered.
            iraiServiceBinderProxy.removeLoginCallBack(BaseLoginActivity.class);
        } else {
            //跳转到手势密码页面
            if (this instanceof LoginPadActivity) {
                intent.setClass(getApplicationContext(), GestureEditPadActivity.class);
            } else {
                intent.setClass(getApplicationContext(), GestureEditActivity.class);
            }
            startActivity(intent);
            iraiServiceBinderProxy.removeLoginCallBack(BaseLoginActivity.class);
        }
    }

    /**
     * 获取请求的Bean 用于检测服务器的可用性
     *
     * @return
     */
    public RequestBean getCurrentRequestBean() {
        return IraiCsService.getInstance().getRequestBean();
    }

    /**
     * Clears the pending flag, registers loginCallBack under the same class key that
     * resetLoginState removes, then fills the user info bean from the fields that
     * loadSavedSettings and the login methods set.
     */
    public void performLogin() {
        loginPending = false;
        isLogining = true;
        if (null != iraiServiceBinderProxy) {
            if (null != iraiServiceBinderProxy) {
                iraiServiceBinderProxy.addLoginCallBack(BaseLoginActivity.class, loginCallBack);
            }
            IraiUserInfoBean infoBean = new IraiUserInfoBean();
            infoBean.setSmscodeLoginMode(SpUtils.isSmscodeloginMode());
            infoBean.setUserName(userName);
            infoBean.setPassword(password);
            infoBean.setTimepass(timePassword);
            infoBean.setsmsCode(smsCode);
            infoBean.setIraiAddr(iraiIp);
            infoBean.setIraiPort(iraiIpPort);
            infoBean.setIpPort(ipPort);
            infoBean.setIraiId(iraiId);
            // The QR token is sent once and then cleared, so a later password login does not carry
            // it.
            if (!TextUtils.isEmpty(qrcodeToken)) {
                infoBean.setQrcodeToken(qrcodeToken);
                qrcodeToken = "";
            }
            infoBean.setClientAddr(NetworkUtil.getIPAddress(this));
            Logcat.i(TAG, "xlp-vnp-address=" + vpnIp + "," + envType + iraiIpPort);
            if (!TextUtils.isEmpty(vpnIp)) {//VPN地址不为空，则访问VPN登录
                infoBean.setVpnAddr(vpnIp);
                infoBean.setUacAddr(uacAddr);
                Logcat.i(TAG, "tzl============cag");
                // A false return from the proxy posts message 6 with the bad-network text.
                if (!iraiServiceBinderProxy.loginFromActivity(this, infoBean)) {
                    Message backMsg = new Message();
                    backMsg.what = 6;
                    backMsg.obj = this.getResources().getString(R.string.login_connent_error_bad_net);
                    mainHandler.sendMessage(backMsg);
                }
            } else if(envType.equals(IIraiEnvCheckCallBack.IraiType.LAN) || (envType.equals(IIraiEnvCheckCallBack.IraiType.INTERNET)
                    && TextUtils.isEmpty(vpnIp))){
                infoBean.setVpnAddr("");
                infoBean.setUacAddr("");
                Logcat.i(TAG, "tzl============nei");
                if (!iraiServiceBinderProxy.login(infoBean)) {
                    Message backMsg = new Message();
                    backMsg.what = 6;
                    backMsg.obj = this.getResources().getString(R.string.login_connent_error_bad_net);
                    mainHandler.sendMessage(backMsg);
                }
            } else {
                // This branch clears the in-progress flag before reporting failure, so the user
                // can try again.
                isLogining = false;
                Logcat.i(TAG, "isLogin 1=" + isLogining);
                Message backMsg = new Message();
                backMsg.what = 6;
                backMsg.obj = this.getResources().getString(R.string.login_connent_error_bad_net);
                mainHandler.sendMessage(backMsg);
            }
        } else {
            // The service proxy is not bound yet, so the login fails immediately with the same
            // bad-network message.
            isLogining = false;
            Logcat.i(TAG, "isLogin 2=" + isLogining);
            Message backMsg = new Message();
            backMsg.what = 6;
            backMsg.obj = this.getResources().getString(R.string.login_connent_error_bad_net);
            mainHandler.sendMessage(backMsg);
        }
    }

    /**
     * 加载地址列表
     */
    public void loadAddressList() {
        accountStore = new IraiUserHelper();
        addressList = (ArrayList<String>) accountStore.getUserNames(SpUtils.getLastIdAddress(), SpUtils.getLastIRAIIp());
    }

    /**
     * 等待对话框
     * This method must be called from UI thread, as it updates the UI.
     */
    protected void showLoginProgress() {
        showProgressDialog(getResources().getString(R.string.logining));
    }

    /**
     * 获取VPN的IP  IPPORT
     *
     * @return VPN IP
     */
    public String getVpnIp() {
        return vpnIp;
    }

    /**
     * 获取IRAI的IP IPORT
     *
     * @return IRAI IP
     */
    public String getIraiIp() {
        return iraiIp;
    }

    public String getIraiId() {
        return iraiId;
    }

    /**
     * 获取IP  端口号
     *
     * @return
     */
    public String getIpPort() {
        return ipPort;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 retries the stored credentials when the result is OK. Any other result
        // clears the flag and posts message 6 with no text.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                loginWithCredentials(userName, password, timePassword, smsCode);
            } else {
                isLogining = false;
                Logcat.i(TAG, "isLogin 3=" + isLogining);
                Message backMsg = new Message();
                backMsg.what = 6;
                mainHandler.sendMessage(backMsg);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化界面、登录回调与Handler
     *
     * @param savedInstanceState Bundle object that is saved in this instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //禁止截屏
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // FLAG_SECURE is set before the window content exists, which keeps the screen out of
        // screenshots.
        super.onCreate(savedInstanceState);
        // The static flags are reset because a previous instance may have left isLogining set.
        loginPending = false;
        isLogining = false;
        setContentView(R.layout.activity_login);

        // initData runs last, after the callback and handlers exist, so the subclass data setup
        // can use them.
        initViews();
        initLoginCallBack();
        initHandlers();
        initData();

        // The listener is registered under the checker's class name, the same key that onDestroy
        // uses to remove it.
        ManagerAccessor.getNetworkManager().addListener(NetSpeedChecker.class.getName(), NetSpeedChecker.getInstance());
    }

    @Override
    protected void onDestroy() {
        Logcat.d(TAG, "ondestroy");
        super.onDestroy();
        resetLoginState();
        ManagerAccessor.getNetworkManager().removeListener(NetSpeedChecker.class.getName());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDone = false;
        // The double-press exit applies only when the activity was started without a "frome"
        // extra. Other keys, and screens opened with that extra, fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (getIntent() == null || getIntent().getStringExtra("frome") == null)) {
            // Example: a press at t=10000 shows the hint and stores 10000. A press at 11500 (gap
            // 1500 ≤ 2000) exits, while a press at 12500 would show the hint again.
            if ((System.currentTimeMillis() - lastBackPressTime > 2000)) {
                // 如果两次按下的时间差大于2秒，不处理
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                // 更新lastBackPressTime
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 退出应用
                resetLoginState();
                // The app context is set to this activity before it finishes and the application
                // exit runs.
                MyApplication.setAppContext(BaseLoginActivity.this);
                selfFinish();
                MyApplication.getInstance().exitApp();
            }
            isDone = true;
        } else {
            isDone = super.onKeyDown(keyCode, event);
        }
        return isDone;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // 停止网络速度测试
        NetSpeedChecker.getInstance().stopCheck();
    }

    @Override
    protected void onResume() {
        super.onResume();

        initLoginState();
        refreshData();
        Logcat.d(TAG, "onResume");
    }

    /**
     * The callback is registered as soon as the service connects. performLogin registers it again
     * under the same key.
     */
    @Override
    public void onServiceBinderConnected(ComponentName name) {
        // 注册登录回调
        iraiServiceBinderProxy.addLoginCallBack(BaseLoginActivity.class, loginCallBack);
        //加载登陆地址列表
        loadAddressList();

    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name) {
    }

    /**
     * 获取IRAI的端口号
     *
     * @return IRAI的端口号
     */
    public String getIraiIpPort() {
        return iraiIpPort;
    }

    /**
     * 获取当前登录网络环境
     *
     * @return 获取当前登录网络的类型
     */
    public IIraiEnvCheckCallBack.IraiType getEnvType() {
        return envType;
    }

    /**
     * 获取登录账号
     *
     * @return 当前登录的账号
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 获取登录密码
     *
     * @return 当前登录的密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * 获取登录的认证码
     *
     * @return 当前登录的认证码
     */
    public String getTimePassword() {
        return timePassword;
    }

    /**
     * Check whether login status is now in progress.
     *
     * @return true if in login progress, or false
     */
    public boolean isLoginInProgress() {
        return isLogining;
    }

    /**
     * Reset the login flags and unregister the login callback.
     */
    public void resetLoginState() {
        // Both flags are cleared, and the callback is removed only when a proxy is bound.
        loginPending = false;
        isLogining = false;
        Logcat.i(TAG, "isLogin 5=" + isLogining);
        if (iraiServiceBinderProxy != null) {
            iraiServiceBinderProxy.removeLoginCallBack(BaseLoginActivity.class);
        }
    }
}
