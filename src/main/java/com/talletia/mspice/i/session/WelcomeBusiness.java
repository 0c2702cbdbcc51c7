/*
 * Chooses which screen the app opens and which login data it needs, splitting each decision on
 * ConfigInfo.isSsoLoginReady. In SSO mode, startup goes to the SSO login or address selection
 * screens, and tokens come from getToken instead of an HTTP request. User info is then checked for
 * an SSO token rather than a password. Otherwise startup uses fingerprint, gesture or password
 * login depending on saved settings. One shared instance comes from WelcomeBusinessHolder, and the
 * bind methods store the calling screen's application context and handler in it.
 */
package com.talletia.mspice.i.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.talletia.mspice.IraiHttpCsAction;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.adapter.SettingItem;
import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.http.HttpsPostJson;
import com.talletia.mspice.ui.AddressIpSelectActivity;
import com.talletia.mspice.ui.GestureVerifyActivity;
import com.talletia.mspice.ui.LoginActivity;
import com.talletia.mspice.ui.MainActivity;
import com.talletia.mspice.ui.SSOLoginActivity;
import com.talletia.mspice.ui.WelcomeActivity;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;
import com.talletia.mspice.ui.biometricprompt.uitls.FingerPrintUtil;
import com.talletia.mspice.uipad.GestureVerifyPadActivity;
import com.talletia.mspice.uipad.LoginPadActivity;
import com.talletia.mspice.uipad.MainPadActivity;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.StringAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeBusiness {

    private String tag = "WelcomeBusiness ";

    private SsoLoginManager ssoHelper;

    private Context context;

    private Handler handler;


    WelcomeBusiness() {

    }

    /**
     * The holder's static field is created when that class is first initialised, giving one
     * instance without locking.
     */
    public static WelcomeBusiness getInstance() {

        return WelcomeBusinessHolder.instance;

    }

    /**
     * Changes and returns the list passed in. In SSO mode the item at index is removed, so index
     * must lie within the list's bounds. Otherwise the list is left untouched.
     */
    public synchronized List<SettingItem> removeItem(List<SettingItem> items, int index) {
        if (ConfigInfo.isSsoLoginReady()) {
            items.remove(index);
        }
        return items;
    }

    /**
     * Both branches return a map. The SSO branch sets "token" from getToken, which returns an
     * empty string, and sets an empty "errorMsg".
     */
    public Map<String, String> requestUacToken(String address, String portNumber, String userName, String passWord) {

        Map<String, String> result;
        if (ConfigInfo.isSsoLoginReady()) {

            result = new HashMap<>();
            result.put("token", getToken());
            result.put("errorMsg", "");

        } else {

            result = HttpsPostJson.getUACToken(address, portNumber, userName, passWord);

        }

        return result;

    }


    /**
     * Starts the target without extras, then drops the current screen from MyApplication's list
     * and finishes it.
     */
    public void startActivityAndFinish(Activity activity, Class targetActivity) {


        Intent intent = new Intent(activity, targetActivity);
        activity.startActivity(intent);
        MyApplication.removeActivity(activity);
        activity.finish();

    }

    /**
     * Forwards the current SSO readiness together with the UAC token.
     */
    public void requestIraiToken(IraiHttpCsAction iraiHttpCsAction, String uacToken) {

        iraiHttpCsAction.getIraiToken(ConfigInfo.isSsoLoginReady(), uacToken);

    }

    /**
     * In SSO mode the intent's target is replaced with SSOLoginActivity, keeping any extras it
     * already carries. Otherwise the intent is started as given.
     */
    public void startAddressSelect(AddressIpSelectActivity addressIpSelectActivity, Intent intent) {
        if (ConfigInfo.isSsoLoginReady()) {
            intent.setClass(addressIpSelectActivity, SSOLoginActivity.class);
            addressIpSelectActivity.startActivity(intent);

        } else {

            addressIpSelectActivity.startActivity(intent);

        }
    }

    /**
     * In SSO mode the main screen is closed and address selection opens. Otherwise the main
     * activity handles login itself.
     */
    public void routeMain(MainActivity mainActivity) {

        if (ConfigInfo.isSsoLoginReady()) {
            startActivityAndFinish(mainActivity, AddressIpSelectActivity.class);
        } else {
            mainActivity.goToLogin();
        }

    }

    /**
     * Message 21 is sent to the screen's own handler right after binding.
     */
    public void bindSsoLogin(SSOLoginActivity ssoLoginActivity) {
        context = ssoLoginActivity.getApplicationContext();
        handler = ssoLoginActivity.getHandler();
        ssoLoginActivity.getHandler().sendEmptyMessage(21);

    }

    public void bindWelcome(WelcomeActivity welcomeActivity) {
        context = welcomeActivity.getApplicationContext();
        handler = welcomeActivity.getHandler();
        welcomeActivity.getHandler().sendEmptyMessage(21);
    }


    /**
     * In SSO mode with a saved server address, the SSO login screen opens without finishing the
     * welcome screen; without an address, address selection replaces it. Outside SSO mode any
     * login screen needs a saved address. Fingerprint is used when enabled and a fingerprint user
     * is stored for that address. Next comes gesture verification, when enabled with a saved user
     * name and gesture password. Password login is last, and tablets get the pad variants.
     */
    public void routeWelcome(WelcomeActivity welcomeActivity, String lastIRAIIp) {

        if (ConfigInfo.isSsoLoginReady()) {

            if (!TextUtils.isEmpty(lastIRAIIp)) {
                Intent intent = new Intent();
                intent.setClass(welcomeActivity, SSOLoginActivity.class);
                welcomeActivity.startActivity(intent);
            } else {
                welcomeActivity.launchActivityAndExit(AddressIpSelectActivity.class);
            }

        } else {
            String userName = SpUtils.getLastUserName();
            boolean fingerPrint = FingerPrintUtil.checkFingerPrint(welcomeActivity);
            boolean agree = SpUtils.getPrivateAgreement();//隐私协议是否同意

            // With no fingerprint available and the privacy agreement not accepted, the default
            // preferences are set to fingerprint off and gesture on.
            if (!fingerPrint && !agree) {
                ZteSpAction zteSpAction = new ZteSpAction();
                zteSpAction.initSp(zteSpAction.getDefaultAppSimpleName());
                zteSpAction.getSpAction().setKeyByBoolean("appIsOpenFingerPrint", false);
                zteSpAction.getSpAction().setKeyByBoolean("appIsOpenGesture", true);
                zteSpAction.getSpAction().commitPreference();
            }

            boolean isOpenGesture = SpUtils.IsOpenGesture();//判断是否开启手势密码
            boolean isOpenFingerPrint = SpUtils.IsOpenFingerPrint();//判断是否开启指纹
            if (!TextUtils.isEmpty(lastIRAIIp)) {
                String gesturePassword = new IraiUserHelper().getGesturePassword(userName, lastIRAIIp);
                String fingerPrintUser = SpUtils.getFingerPrintUser(lastIRAIIp);
                if (isOpenFingerPrint && !TextUtils.isEmpty(fingerPrintUser)) {
                    FingerPrintActivity.startActivity(welcomeActivity, false, userName, lastIRAIIp);
                } else {
                    if (isOpenGesture && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(gesturePassword)) {
                        if (ClientUtil.isTablet(welcomeActivity)) {
                            welcomeActivity.launchActivityAndExit(GestureVerifyPadActivity.class);
                        } else {
                            welcomeActivity.launchActivityAndExit(GestureVerifyActivity.class);
                        }
                    } else {
                        if (ClientUtil.isTablet(welcomeActivity)) {
                            welcomeActivity.launchActivityAndExit(LoginPadActivity.class);
                        } else {
                            welcomeActivity.launchActivityAndExit(LoginActivity.class);
                        }
                    }

                }

            } else {

                welcomeActivity.launchActivityAndExit(AddressIpSelectActivity.class);

            }
        }
    }

    /**
     * Same split as routeMain for the tablet main screen.
     */
    public void routeMainPad(MainPadActivity mainPadActivity) {

        if (ConfigInfo.isSsoLoginReady()) {
            startActivityAndFinish(mainPadActivity, AddressIpSelectActivity.class);
        } else {
            mainPadActivity.checkLoginOrGesture();
        }

    }

    /**
     * SSO mode requires user name, address, port, SSO token and VPN address. Otherwise a password
     * replaces the SSO token. For example, a bean with every field except the password passes only
     * in SSO mode.
     */
    public boolean isUserInfoValid(IraiUserInfoBean userInfo) {

        if (ConfigInfo.isSsoLoginReady()) {

            if (userInfo == null
                    || !StringAction.isAvailable(userInfo.getUserName())
                    || !StringAction.isAvailable(userInfo.getIraiAddr())
                    || !StringAction.isAvailable(userInfo.getIpPort())
                    || !StringAction.isAvailable(userInfo.getSsoToken())
                    || !StringAction.isAvailable(userInfo.getVpnAddr())) {

                return false;

            } else {

                return true;

            }

        }

        return userInfo != null
                && StringAction.isAvailable(userInfo.getUserName())
                && StringAction.isAvailable(userInfo.getPassword())
                && StringAction.isAvailable(userInfo.getVpnAddr())
                && StringAction.isAvailable(userInfo.getIraiAddr())
                && StringAction.isAvailable(userInfo.getIpPort());

    }



    /**
     * Returns an empty string, so the SSO branch of requestUacToken yields an empty token.
     */
    public String getToken() {

        return "";

    }

    public String getBlankText() {

        return "";

    }
}
