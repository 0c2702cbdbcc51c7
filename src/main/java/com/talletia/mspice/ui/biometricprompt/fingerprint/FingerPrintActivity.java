/*
 * Runs one fingerprint screen in three modes read from the launching intent: reset (isReset),
 * first-time setup (isSettingFinger), or verify-to-log-in when both are false. onCreate binds the
 * shared IraiLoginManager and reads the extras. onResume builds and shows the fingerprint prompt,
 * and onPause closes it again. The prompt's results come back through fingerprintCallback. That
 * callback either writes the appIsOpenFingerPrint preference and leaves, or hands off to the login
 * manager. Once the service binder connects, an IraiEnvChecker reports to the login manager.
 * Fallback paths go to gesture verification or account login, with a tablet or phone variant of
 * each.
 */
package com.talletia.mspice.ui.biometricprompt.fingerprint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.AppUpdateManager;
import com.talletia.mspice.IraiEnvChecker;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.ui.ABinderActivity;
import com.talletia.mspice.ui.GestureEditActivity;
import com.talletia.mspice.ui.GestureVerifyActivity;
import com.talletia.mspice.ui.IraiLoginManager;
import com.talletia.mspice.ui.LoginActivity;
import com.talletia.mspice.ui.MainActivity;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.uipad.GestureEditPadActivity;
import com.talletia.mspice.uipad.GestureVerifyPadActivity;
import com.talletia.mspice.uipad.LoginPadActivity;
import com.talletia.mspice.uipad.MainPadActivity;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.ToastUtil;

public class FingerPrintActivity extends ABinderActivity implements View.OnClickListener {
    /**
     * Intent extra keys shared by both startActivity overloads and initData; a key changed in one
     * place and not the other silently falls back to the getXxxExtra default.
     */
    private static String KEY_IS_SETTING_FINGER = "settingFinger";
    private static String KEY_LAST_NAME = "lastName";
    private static String KEY_ID_ADDRESS = "idAddress";
    private static String KEY_IS_RESET = "isReset";
    private TextView mTvAccount;
    private TextView mTvSkipSetting;
    private TextView mSwitchType;
    private LinearLayout mLlFingerPrint;
    /**
     * Process-wide singleton taken in onCreate and pointed at this activity; onDestroy releases
     * it.
     */
    IraiLoginManager loginManager;
    /**
     * Built lazily on the first startFingerPrint call and reused on later calls; each call only
     * resets the description, callback and options before build().
     */
    FingerprintVerifyManager.Builder builder;
    /**
     * Preference store that holds the appIsOpenFingerPrint flag; initData creates it before any
     * prompt can report back.
     */
    private ZteSpAction zteSpAction;
    private IraiEnvChecker iraiEnvCheckAction;//检查用户所在环境
    /**
     * Mode flags checked in the order isReset, then isSettingFinger, both in the callback and in
     * initView, so reset wins when both are true.
     */
    boolean isSettingFinger;
    String lastName;
    String idAddress;
    boolean isReset;
    /**
     * Time of the last back press; starting at 0 makes the first press always fall outside the
     * 2000 ms window.
     */
    private long exitTime = 0;
    private FingerprintCallback fingerprintCallback = new FingerprintCallback() {
        @Override
        public void onSucceeded() {
            ToastUtil.show(R.string.biometricprompt_verify_success);//表示：认证成功
            if (isReset) {
                setAllowFingerPrint(true);//修改指纹设置
                finish();//结束当前Activity
            } else if (isSettingFinger) {
                setAllowFingerPrint(true);//修改指纹设置
                SpUtils.saveFingerPrintUser(idAddress, lastName);//保存启动指纹的用户
                toMainActivity();//跳转到主界面activity
            } else {
                // This screen shows no network state, so no state listener is set; the pending flag
                // is set before checkNetworkAndLogin runs the login.
                loginManager.setCallback(null);
                loginManager.setLoginPending(true);
                loginManager.checkNetworkAndLogin();
            }
        }

        @Override
        public void onNoneEnrolled() {
            setAllowFingerPrint(false);//当无指纹录入时，修改为关闭指纹Allow
            // The dialog cannot be cancelled, so the user must press a button. The
            // confirm-labelled button sits in the negative slot and leaves for gesture or account
            // login. The cancel-labelled one only closes the dialog and keeps this screen, with
            // the flag already set to false.
            AlertDialog dialog = new AlertDialog.Builder(FingerPrintActivity.this)
                    .setTitle(getString(R.string.biometricprompt_tip))
                    .setMessage(getString(R.string.biometricprompt_finger_add))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switchLoginType();//切换登录方式
                            dialog.dismiss();//弹框关闭
                        }
                    })
                    .setPositiveButton(getString(R.string.biometricprompt_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }

        @Override
        public void onCancel() {
            ToastUtil.show(R.string.fingerprint_cancel);
        }

        @Override
        public void onUsepwd() {
            // The user picked the password option in the prompt. switchLoginType finishes this
            // screen and then the toast is shown.
            switchLoginType();
            ToastUtil.show(R.string.fingerprint_usepwd);
        }

        @Override
        public void onFailed() {
            ToastUtil.show(R.string.biometricprompt_verify_failed);//表示：认证失败
        }

        @Override
        public void onHwUnavailable() {
            ToastUtil.show(R.string.biometricprompt_finger_hw_unavailable);//表示:硬件不可用
        }

        @Override
        public void onSetFailed() {
            // Only reset mode reacts to a setup failure; in the other modes the failure is ignored
            // here.
            if (isReset) {
                setAllowFingerPrint(false);
                ToastUtil.show("设置指纹失败");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_finger_print);
        // initData must run before initView, because initView reads lastName, isReset and
        // isSettingFinger.
        loginManager = IraiLoginManager.getInstance();
        loginManager.setActivity(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onServiceBinderConnected before the shared manager is
        // released.
        iraiServiceBinderProxy.removeLoginCallBack(FingerPrintActivity.class);
        loginManager.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double-press to exit. With exitTime 0, a press at 10000 ms gives a gap of 10000,
            // which is over 2000, so the hint shows and exitTime becomes 10000. A second press at
            // 11500 ms gives a gap of 1500 and exits the app. Neither branch calls super, so the
            // default back handling does not run.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            } else {
                MyApplication.setAppContext(this);
                finish();
                MyApplication.getInstance().exitApp();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // fromGestureVerify is true only while this screen is in the foreground; onResume sets it
        // back.
        loginManager.setFromGestureVerify(false);
        Logcat.d("FingerPrintActivity", " onPause");
        // Closes the prompt whenever the screen loses focus; onResume calls startFingerPrint,
        // which shows it again.
        FingerprintAndrM.newInstance().dismissDialog();//关闭弹框
        if (iraiEnvCheckAction != null) {
            iraiEnvCheckAction.stopCheck();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginManager.setFromGestureVerify(true);
        // Reloads the user and restarts the environment check that onPause stopped, using the
        // stored last IP and LAN flag.
        loginManager.loadUserInfo();
        if (SpUtils.isInLan()) {
            loginManager.onIraiType(IIraiEnvCheckCallBack.IraiType.LAN);
        }
        if (iraiEnvCheckAction != null) {
            iraiEnvCheckAction.startCheck(SpUtils.getLastIRAIIp(), SpUtils.isInLan());
        }
        startFingerPrint(isSettingFinger);//初始化并启动指纹识别
        AppUpdateManager.getInstance().checkAndUpdate(this);
    }

    private void initData() {
        // Missing extras give false or null. With both flags false the screen verifies to log in,
        // and a null lastName makes switchLoginType pick account login.
        isSettingFinger = getIntent().getBooleanExtra(KEY_IS_SETTING_FINGER, false);
        lastName = getIntent().getStringExtra(KEY_LAST_NAME);
        idAddress = getIntent().getStringExtra(KEY_ID_ADDRESS);
        isReset = getIntent().getBooleanExtra(KEY_IS_RESET, false);
        zteSpAction = new ZteSpAction();
        zteSpAction.initSp(zteSpAction.getDefaultAppSimpleName());
        iraiEnvCheckAction = new IraiEnvChecker();
    }

    private void initView() {
        //用户名
        mTvAccount = (TextView) findViewById(R.id.tv_login_account);
        mTvAccount.setText(lastName);
        //跳过设置
        mTvSkipSetting = (TextView) findViewById(R.id.tv_skip_setting);
        mTvSkipSetting.setOnClickListener(this);
        if (isReset) {
            mTvSkipSetting.setVisibility(View.GONE);
        } else if (isSettingFinger) {
            /**设置指纹 显示*/
            mTvSkipSetting.setText(R.string.skip_setting_finger);
        } else {
            /**验证指纹 显示*/
            mTvSkipSetting.setText(R.string.gesture_change_name);
        }
        //切换登录方式
        mSwitchType = (TextView) findViewById(R.id.switch_login_type);
        mSwitchType.setOnClickListener(this);
        //指纹
        mLlFingerPrint = (LinearLayout) findViewById(R.id.ll_finger_print);
        mLlFingerPrint.setOnClickListener(this);
    }

    final void setAllowFingerPrint(boolean allow) {
        // commitPreference persists the flag; without it the value set just above is not saved.
        zteSpAction.getSpAction().setKeyByBoolean("appIsOpenFingerPrint", allow);
        zteSpAction.getSpAction().commitPreference();
    }

    /**
     * 跳过指纹设置，直接进入手势设置页面
     */
    private void skipFingerPrint() {
        // Turns fingerprint off before opening gesture setup; this screen stays on the back stack.
        setAllowFingerPrint(false);//修改指纹设置
        if (ClientUtil.isTablet(this)) {
            GestureEditPadActivity.start(this);
        } else {
            GestureEditActivity.launch(this);
        }
    }

    /**
     * 指纹认证
     *
     * @param context       Context
     * @param isSettingFinger boolean 是否设置指纹
     * @param name          String
     * @param idAddress     String
     */
    public static void startActivity(Activity context,
                                     boolean isSettingFinger, String name,
                                     String idAddress) {
        // This overload puts no isReset extra, so initData reads false.
        Intent intent = new Intent(context, FingerPrintActivity.class);
        intent.putExtra(KEY_IS_SETTING_FINGER, isSettingFinger);
        intent.putExtra(KEY_LAST_NAME, name);
        intent.putExtra(KEY_ID_ADDRESS, idAddress);
        context.startActivity(intent);
    }

    /**
     * 指纹认证
     *
     * @param context       Context
     * @param isSettingFinger    boolean 是否设置指纹
     * @param isReset       boolean 是否重置
     * @param name          String
     * @param idAddress     String
     */
    public static void startActivity(Activity context,
                                     boolean isSettingFinger,boolean isReset,String name,
                                     String idAddress) {
        Intent intent = new Intent(context, FingerPrintActivity.class);
        intent.putExtra(KEY_IS_SETTING_FINGER, isSettingFinger);
        intent.putExtra(KEY_LAST_NAME, name);
        intent.putExtra(KEY_ID_ADDRESS, idAddress);
        intent.putExtra(KEY_IS_RESET, isReset);
        context.startActivity(intent);
    }

    /**
     * 指纹识别初始化并启动
     */
    private void startFingerPrint(boolean settingFinger) {
        if (builder == null) {
            builder = new FingerprintVerifyManager.Builder(this);
        }
        // The description follows the mode, and the password option is shown only when not setting
        // up a fingerprint.
        if (settingFinger) {
            builder.description(getResources().getString(R.string.biometricprompt_setting_fingerprint));//"设置指纹"
        } else {
            builder.description(getResources().getString(R.string.biometricprompt_verify_fingerprint));//"认证指纹"
        }
        builder.callback(fingerprintCallback)
                .enableAndroidP(false)
                .usepwdVisible(!settingFinger)
                .build();
    }

    /**
     * 切换到账号登录
     * gesturePassword是否为空   gesturePassword也需要校验
     */
    final void switchLoginType() {
        // Gesture verification is chosen only if gestures are on and both lastName and the stored
        // gesture password are non-empty. Otherwise account login opens with true. Every branch
        // finishes this screen.
        boolean isOpenGesture = SpUtils.IsOpenGesture();
        String gesturePassword = new IraiUserHelper().getGesturePassword(lastName, idAddress);
        if (isOpenGesture && !TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(gesturePassword)) {
            if (ClientUtil.isTablet(this)) {//切换手势验证页面
                GestureVerifyPadActivity.start(this);
                finish();
            } else {
                GestureVerifyActivity.launch(this);
                finish();
            }
        } else {
            if (ClientUtil.isTablet(this)) {//账户登录界面
                LoginPadActivity.start2(this, true);
                finish();
            } else {
                LoginActivity.startLoginActivity(this, true);
                finish();
            }
        }
    }

    /**
     * Same targets as the account branch of switchLoginType, but passes false instead of true.
     */
    private void changeAccount() {
        if (ClientUtil.isTablet(this)) {
            LoginPadActivity.start2(this, false);
            finish();
        } else {
            LoginActivity.startLoginActivity(this, false);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 0: RESULT_OK retries the login, and any other result logs out.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                this.loginManager.checkNetworkAndLogin();
            } else {
                this.loginManager.logout();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_finger_print:
                /**指纹设置*/
                startFingerPrint(isSettingFinger);
                break;
            case R.id.switch_login_type:
                /**切换登录方式*/
                switchLoginType();
                break;
            // Skip setup in setting mode, otherwise switch accounts; in reset mode initView hides
            // this view, so it does not fire.
            case R.id.tv_skip_setting:
                if (isSettingFinger) {
                    /**跳过设置指纹,进入手势设置页面*/
                    skipFingerPrint();
                } else {
                    /**验证指纹时 切换登录账号*/
                    changeAccount();
                }
                break;
        }
    }

    @Override
    public void onServiceBinderConnected(ComponentName name) {
        // The login callback is keyed by this class so onDestroy can remove it. The env checker
        // reports to the same loginManager and starts with the stored IP and LAN flag.
        iraiServiceBinderProxy.addLoginCallBack(FingerPrintActivity.class, loginManager);
        iraiEnvCheckAction.setCallBack(loginManager);
        String lastIRAIIp = SpUtils.getLastIRAIIp();
        Logcat.d("FingerPrintActivity", "SpUtils.getLastIRAIIp():" + lastIRAIIp);
        iraiEnvCheckAction.startCheck(lastIRAIIp, SpUtils.isInLan());
        if(SpUtils.isInLan()) {
            loginManager.onIraiType(IIraiEnvCheckCallBack.IraiType.LAN);
        }
    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name) {
        // Stops the check while the service is gone; it restarts on the next connect or onResume.
        iraiEnvCheckAction.stopCheck();
    }

    /**
     * Tablets get the pad variant; this screen is not finished here.
     */
    public void toMainActivity() {
        if (ClientUtil.isTablet(this)) {
            startActivity(new Intent(this, MainPadActivity.class));
        } else{
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
