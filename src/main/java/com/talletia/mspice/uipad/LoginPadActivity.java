/*
 * Runs a tablet login screen that offers username/password, SMS-code and QR-code sign-in, and
 * picks which input rows are visible from stored settings read through SpUtils. onCreate sets the
 * layout before the base onCreate runs, then builds the QR message handler, the QR polling
 * callback and the web view, fetches a QR URL, renders it and starts the QR timers. onResume
 * recomputes every panel's visibility and asks the handler to refresh the code. A global-layout
 * listener tracks the soft keyboard to shrink or restore the logo area. doLogin gathers the
 * inputs, locks them and hands the credentials to the base class.
 */
package com.talletia.mspice.uipad;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.AppUpdateManager;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.service.QrCodeLoginCallback;
import com.talletia.mspice.service.QrcodeHttpCsService;
import com.talletia.mspice.ui.ActionCallback;
import com.talletia.mspice.ui.BaseLoginActivity;
import com.talletia.mspice.ui.LoginState;
import com.talletia.mspice.ui.QrCodeView;
import com.talletia.mspice.util.AnimatorUtils;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.view.LoginNameDropdown;
import com.talletia.mspice.view.LoginViewGroup;
import com.talletia.mspice.view.MyEditTextView;
import com.talletia.mspice.view.PopWindowButton;

import java.util.List;

@SuppressWarnings("deprecation")
public class LoginPadActivity extends BaseLoginActivity implements ActionCallback {
    public static final int MODE_PASSWORD = 0; //用户名密码登录
    public static final int MODE_SMS = 1; //短信登录
    public static final int MODE_QRCODE = 2; //扫码登录

    static final String TAG6 = LoginPadActivity.class.getSimpleName();
    static String VALIDATE_FAILED_MESSAGE = "Validate failed, Please logout and login security token app again.";
    static String VALIDATE_FAILED_MESSAGE_LOCALIZED = "验证失败，请注销后重新登录安全令牌APP";
    /**
     * Read by updateQrcodeLoginLayout: while true, and the QR option is enabled, the QR panel is
     * shown and the user/password panel hidden, and the toggle button's text offers a switch to
     * password login.
     */
    boolean isPasswordMode = true;
    private boolean spareFlag = false;
    /**
     * Offset last applied by onKeyboardVisibilityChanged; when a new layout pass gives the same
     * offset, the method returns early instead of rebuilding the logo layout params. It starts at
     * 0, so a first pass with no keyboard changes nothing.
     */
    private int lastKeyboardOffset; //键盘偏移量
    /**
     * Logo top margin captured from the inflated layout in initViews, so it can be restored when
     * the keyboard goes away.
     */
    private int logoTopMargin; //ImageView的上边距
    MyEditTextView nameEdit; //用户名输入框
    MyEditTextView passwordEdit; //密码输入框
    /**
     * Assigned only by resetTimePassView when a time password is required, so it stays null
     * otherwise; initData and doLogin check for null before using it.
     */
    MyEditTextView timePassEdit; //时令密码输入框
    private MyEditTextView smsVerificationEdit; //短信验证码输入框
    TextView sendCodeButton, modeChangeButton, qrcodeLoginButton;
    ImageView smallPersonImage; //小人图标
    QrCodeView qrCodeView; //二维码扫描登录
    RelativeLayout qrcodeLoginLayout;
    LinearLayout loginContentLayout;
    LoginViewGroup loginViewGroup;
    float density;
    WindowManager windowManager;
    WindowManager.LayoutParams windowParams;
    private ImageView nameListButton;
    LoginNameDropdown slideMenu; //账号列表
    private View spareView;
    private int spareIntA, spareIntB;
    private Handler spareHandler;
    PopupWindow domainPopup;
    Spinner unionDomainSpinner;
    TextView netSpeedText;

    String envLabel = "";
    String speedLabel = "";
    boolean isPendingLogin = false;
    LinearLayout userPassLayout;
    WebView webView;
    LinearLayout loginLayout2, modifyPswLayout;

    private Button unionDomainConfirmButton;
    private InputMethodManager inputMethodManager;
    private LinearLayout netCheckLayout;
    /**
     * Message codes for the QR handler; the refresh code is sent by refreshQrCode and onResume.
     */
    final private int MSG_QRCODE_TIMEOUT = 444;
    final private int MSG_QRCODE_REFRESH = 555;
    final private int MSG_QRCODE_POLL = 666;

    private FrameLayout rootFrame; //根视图
    private ImageView logoImage; //LOGO图片
    private ImageView logBot1Image,logBot2Image; // 两个图标

    /**
     * Kept in step with the keyboard state detected in onKeyboardVisibilityChanged.
     */
    boolean keyboardHidden = true;
    private PopWindowButton settingsButton; //设置
    private LinearLayout loginUserLayout;
    private View domainPopupView;
    private SettingPadMenuPopup loginHelper;
    /**
     * Built at field initialisation with this activity, a 60 * 1000 total and a 1000 step.
     */
    CountDownTimer smsCountDownTimer = new ResendCodeTimer(this,60*1000,1000);

    List<CsServerListBean> csServerList;
    String[] csServerNames;

    private ImageButton backButton;
    private TextView modifyPswButton;

    /**
     * Plays the shared flip animation forward and posts message 4 to mainHandler 5300 ms later;
     * collapseLoginPanel mirrors this with reverse() and message 3.
     */
    void expandLoginPanel() {
        ensureFlipAnimator();
        flipAnimator.start();
        mainHandler.sendEmptyMessageDelayed(4, 5300);
    }

    void collapseLoginPanel() {
        ensureFlipAnimator();
        flipAnimator.reverse();
        mainHandler.sendEmptyMessageDelayed(3, 5300);
    }

    private ValueAnimator flipAnimator;

    /**
     * Creates the animator only once, so expand and collapse drive the same 0 to 24 animation.
     * initData calls collapseLoginPanel first, and reverse() on an animator that has not yet run
     * plays it from 24 back to 0.
     */
    private void ensureFlipAnimator() {
        if (flipAnimator == null) {
            flipAnimator = ValueAnimator.ofFloat(0, 24);
            flipAnimator.setDuration(1000L);
            flipAnimator.addUpdateListener(new TitleAnimatorListener(this));
        }
    }

    private ObjectAnimator logoAnimator1;

    private ObjectAnimator logoAnimator2;

    /**
     * Moves the first logo image down by 28 dp and the second up by 25 dp, converted with density;
     * at density 2.0 that is 56 px and -50 px. density must already be set, which initData does
     * just before the call. The animators are kept in fields so onDestroy can cancel them.
     */
    private void animateLogos() {
        logoAnimator1 = AnimatorUtils.getTranslationY(logBot1Image, 0, 28 * density);
        logoAnimator2 = AnimatorUtils.getTranslationY(logBot2Image, 0, -25 * density);
        logoAnimator1.start();
        logoAnimator2.start();
    }

    /**
     * Rotates the list arrow from 0 to 180 degrees and opens the account dropdown against
     * loginUserLayout, passing that layout's current width as the x argument; flipBackToLogin
     * rotates it back and hides the dropdown.
     */
    void flipToAccountList() {
        ObjectAnimator rotatonX = AnimatorUtils.getRotatonX(0, 180);
        rotatonX.setTarget(nameListButton);
        rotatonX.start();
        slideMenu.showMenu(loginUserLayout, loginUserLayout.getWidth(), 0);
    }

    void flipBackToLogin() {
        ObjectAnimator rotatonX = AnimatorUtils.getRotatonX(180, 0);
        rotatonX.setTarget(nameListButton);
        rotatonX.start();
        slideMenu.hideMenu();
    }

    /**
     * inputMethodManager is assigned only in initData, so calls made before that do nothing.
     */
    void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(rootFrame.getWindowToken(), 0);
        }
    }

    /**
     * Asks the service for a new QR URL, posts the refresh message to the QR handler and shows the
     * loading state, which setLoading schedules to clear after 5 s.
     */
    private void refreshQrCode() {
        Logcat.i(TAG6, " refreshIcenterQrCode !");
        QrcodeHttpCsService.getInstance().updateQrcodeUrl();
        handler.sendEmptyMessage(MSG_QRCODE_REFRESH);
        setLoading(true);
    }

    private void setupDomainButton() {
        unionDomainConfirmButton.setOnClickListener(new DomainConfirmClickListener(this));
    }

    /**
     * Shows the login-mode switch only when the SMS-auth setting is 1, or is 2 while the device is
     * not on the LAN. Then the stored SMS-login flag picks the phone-number/SMS-code rows or the
     * username/password rows. For example, setting 2 while on the LAN takes the last branch:
     * switch hidden and username/password forced.
     */
    private void updateLoginModeView() {
        ImageView userImageView = (ImageView) findViewById(R.id.baseactivity_user_text);

        RelativeLayout userNameText = (RelativeLayout) findViewById(R.id.password_relative);
        RelativeLayout smsVerificationEditLayout = (RelativeLayout) findViewById(R.id.smsverification_relative);
        if (SpUtils.getcmccSmsAuth()==1||(SpUtils.getcmccSmsAuth()==2&&!SpUtils.isInLan())) {
            if(SpUtils.isSmscodeloginMode()){
                //短信验证码
                nameEdit.setHintText(R.string.login_phoneNumer_hint);
                passwordEdit.setHintText(R.string.login_userpassword_comm_hint);
                modeChangeButton.setText(R.string.gesture_usernameLogin);
                modeChangeButton.setVisibility(View.VISIBLE);
                userNameText.setVisibility(View.GONE);
                smsVerificationEditLayout.setVisibility(View.VISIBLE);
                userImageView.setBackground(getResources().getDrawable(R.drawable.pad_phone));
            } else {
                //用户名密码
                modeChangeButton.setVisibility(View.VISIBLE);
                modeChangeButton.setText(R.string.gesture_phoneNumberLogin);
                nameEdit.setHintText(R.string.login_username_comm_hint);
                passwordEdit.setHintText(R.string.login_userpassword_comm_hint);
                userNameText.setVisibility(View.VISIBLE);
                smsVerificationEditLayout.setVisibility(View.GONE);
            userImageView.setBackground(getResources().getDrawable(R.drawable.login_user));
            }
        } else {
            modeChangeButton.setVisibility(View.GONE);
            nameEdit.setHintText(R.string.login_username_comm_hint);
            passwordEdit.setHintText(R.string.login_userpassword_comm_hint);
            userNameText.setVisibility(View.VISIBLE);
            smsVerificationEditLayout.setVisibility(View.GONE);
            userImageView.setBackground(getResources().getDrawable(R.drawable.login_user));
        }
    }

    /**
     * Built at field initialisation with a 60 * 1000 total and a 1000 step; startQrcodeTimer
     * restarts it and stopQrcodeTimer cancels it.
     */
    private CountDownTimer qrcodeCountDownTimer = new QrCodeCountDownTimer(this,60 * 1000, 1000);
    boolean isQrcodeRunning = false;

    /**
     * Clears the running flag, cancels the countdown and stops the service's polling task.
     * startQrcodeTimer calls it first, so a restart does not leave two polls running.
     */
    void stopQrcodeTimer() {
        Logcat.i(TAG6, "stopQrcodeTimer");
        isQrcodeRunning = false;
        if (qrcodeCountDownTimer != null)
            qrcodeCountDownTimer.cancel();
        QrcodeHttpCsService.getInstance().stopTimerTask();
    }

    /**
     * Does nothing while a login is in progress. Otherwise it resets any running timers, restarts
     * the countdown, marks the QR state normal and starts the service task with qrcodeTimerTask
     * and the arguments 0 and 400. qrcodeTimerTask must exist first, which onCreate ensures by
     * calling createQrcodeTimerTask before loadSavedSettings. Any exception is only logged.
     */
    private void startQrcodeTimer() {
        try {
            if (isLoginInProgress()) {
                Logcat.i(TAG6, "startQrcodeTimer_return!");
            } else {
                Logcat.i(TAG6, "startQrcodeTimer_start");
                stopQrcodeTimer();
                qrcodeCountDownTimer.start();
                qrcodeState = STATE_NORMAL;
                QrcodeHttpCsService.getInstance().startTimerTask(0, 400, qrcodeTimerTask);
                isQrcodeRunning = true;
            }
        } catch (Exception e) {
            Logcat.e(TAG6, "startQrcodeTimer failed :" + e.getMessage());
        }
    }

    /**
     * Offers QR login only when the last saved server address equals one fixed host. For any other
     * server, the toggle button and QR panel are hidden and the user/password panel is shown,
     * whatever isPasswordMode holds.
     */
    private void updateQrcodeLoginLayout() {
        if ("cloud.example".equals(SpUtils.getLastIRAIIp())) {
            qrcodeLoginButton.setVisibility(View.VISIBLE);
            if (isPasswordMode) {
                qrcodeLoginLayout.setVisibility(View.VISIBLE);
                userPassLayout.setVisibility(View.GONE);
                qrcodeLoginButton.setText(getResources().getString(R.string.pswmodeLogin));
            } else {
                qrcodeLoginLayout.setVisibility(View.GONE);
                userPassLayout.setVisibility(View.VISIBLE);
                qrcodeLoginButton.setText(getResources().getString(R.string.QrcodeLogin));
            }
        } else {
            qrcodeLoginButton.setVisibility(View.GONE);
            qrcodeLoginLayout.setVisibility(View.GONE);
            userPassLayout.setVisibility(View.VISIBLE);
        }
    }

    private QrCodeLoginCallback qrcodeTimerTask;

    private void createQrcodeTimerTask() {
        qrcodeTimerTask = new UacAuthCallbackImpl(this);
    }

    /**
     * qrcodeState starts at 0. loadSavedSettings and startQrcodeTimer set it to STATE_NORMAL, and
     * setQrcodeLoginState sets it to STATE_LOGIN.
     */
    static final int STATE_NORMAL = 1;
    static final int STATE_LOGIN = 2;
    int qrcodeState = 0;

    void setQrcodeLoginState(int state) {
        qrCodeView.setQrCodeState(LoginState.LOGIN);
        qrcodeState = STATE_LOGIN;
    }

    /**
     * Assigns the QR handler. It must run before onResume or refreshQrCode send messages to it,
     * and onCreate calls it first.
     */
    public void checkNetworkEnv() {
        handler = new QrCodeHandler(this);
    }

    /**
     * Shows the modify-password button only when SpUtils.isZJYD holds, leaving both panels
     * untouched in that case. Otherwise it hides the button and the modify panel and shows the
     * normal login panel.
     */
    final void setModifyPswView(){
        LinearLayout modifyPswLayout = (LinearLayout)findViewById(R.id.moidfypswlayout);
        TextView modifyPswBtn = (TextView)findViewById(R.id.modifypswbtn);
        LinearLayout loginLayout2 = (LinearLayout)findViewById(R.id.login_layout2);
        if(SpUtils.isZJYD()){
            modifyPswBtn.setVisibility(View.VISIBLE);
        } else {
            modifyPswBtn.setVisibility(View.GONE);
            modifyPswLayout.setVisibility(View.GONE);
            loginLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When a time password is required, shows its row, binds timePassEdit, limits it to 6
     * characters through a numeric key listener, and hides both the mode switch and the SMS row,
     * so a time password overrides SMS mode. Otherwise updateLoginModeView decides the rows, and
     * the time-password row is hidden.
     */
    final void resetTimePassView() {
        RelativeLayout timePasswordEditLayout = (RelativeLayout) findViewById(R.id.timepass_relative);
        Logcat.e(TAG6,"tzl resetTimepassView="+SpUtils.isNeedTimePassword());
        if (SpUtils.isNeedTimePassword()) {
            timePasswordEditLayout.setVisibility(View.VISIBLE);
            timePassEdit = (MyEditTextView) findViewById(R.id.timepass_edit);
            timePassEdit.setInputFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(6),
                    new DigitsKeyListener(true, true)
            });
            timePassEdit.setHintText(R.string.login_timepass_hint);
            // Only the fixed QR-enabled host gets the non-common hint strings.
            if("cloud.example".equals(SpUtils.getLastIRAIIp())){
                passwordEdit.setHintText(R.string.login_userpassword_hint);
                nameEdit.setHintText(R.string.login_username_hint);
            } else{
                passwordEdit.setHintText(R.string.login_userpassword_comm_hint);
                nameEdit.setHintText(R.string.login_username_comm_hint);
            }
            TextView modeChangeBtn = (TextView) findViewById(R.id.Modechange_btn);
            modeChangeBtn.setVisibility(View.GONE);
            RelativeLayout smsVerificationEditLayout = (RelativeLayout) findViewById(R.id.smsverification_relative);
            smsVerificationEditLayout.setVisibility(View.GONE);
        } else {
            updateLoginModeView();
            timePasswordEditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Created by checkNetworkEnv; it receives the QR message codes.
     */
    protected Handler handler;

    /**
     * Turning loading on also posts a StopLoadingRunnable to mainHandler after 5000 ms, so the
     * loading state is switched off again even if no new code arrives.
     */
    private void setLoading(boolean isLoading) {
        Logcat.i(TAG6, " setLoading isLoading=" + isLoading);
        this.qrCodeView.setLoading(isLoading);
        if (isLoading == true) {
            mainHandler.postDelayed(new StopLoadingRunnable(this), 5000);
        }
    }

    /**
     * Configures the web view and loads the forgotten-password page at creation. The default zoom
     * follows screen density: high, extra-high and TV densities get FAR, low density gets CLOSE,
     * and medium or any other value gets MEDIUM. For example, 320 dpi gives FAR, while 480 dpi is
     * not listed and falls to MEDIUM.
     */
    @SuppressLint("WrongConstant")
    private void initNetworkListener() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);

        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) getWindowManager();

        wm.getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setWebViewClient(new LoginWebViewClient(this));
        webView.setWebChromeClient(new LoginWebChromeClient(this));
        webView.loadUrl("https://portal.example/uac/web3/jsp/login/login_forgetPass.jsp");
    }

    /**
     * Binds the views and then runs resetTimePassView, setModifyPswView and
     * updateQrcodeLoginLayout. Those three write to nameEdit, passwordEdit, modeChangeButton and
     * the QR layouts, so the binding must come first. The domain popup is built as focusable and
     * wraps its inflated content.
     */
    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.backbtn);
        modifyPswLayout = (LinearLayout) findViewById(R.id.moidfypswlayout);
        modifyPswButton = (TextView) findViewById(R.id.modifypswbtn);
        loginLayout2 = (LinearLayout) findViewById(R.id.login_layout2);
        webView = (WebView) findViewById(R.id.webviewmodifypsw);
        qrCodeView = (QrCodeView) findViewById(R.id.qc_icenter);
        qrCodeView.setCallback(this);
        loginContentLayout = (LinearLayout) findViewById(R.id.login_content_layout);
        netCheckLayout = (LinearLayout) findViewById(R.id.net_check1);
        smallPersonImage = (ImageView) findViewById(R.id.small_person);
        netSpeedText = (TextView) findViewById(R.id.netSpeed);
        nameEdit = (MyEditTextView) findViewById(R.id.name_edit);
        passwordEdit = (MyEditTextView) findViewById(R.id.password_edit);
        smsVerificationEdit = (MyEditTextView) findViewById(R.id.smsverification_edit);
        // The input-type value 2 is passed straight to the custom edit view.
        smsVerificationEdit.setEditInputType(2);
        smsVerificationEdit.setHintText(R.string.gesture_sms_code_hint);
        passwordEdit.setPasswordInput(true);
        qrcodeLoginLayout = (RelativeLayout) findViewById(R.id.ll_icenter_scanning_login);
        userPassLayout = (LinearLayout) findViewById(R.id.login_user_pass);
        sendCodeButton = (TextView) findViewById(R.id.sendcode_btn);
        modeChangeButton = (TextView) findViewById(R.id.Modechange_btn);
        qrcodeLoginButton = (TextView) findViewById(R.id.qrcodeLogin_btn);
        resetTimePassView();
        setModifyPswView();
        updateQrcodeLoginLayout();
        nameListButton = (ImageView) findViewById(R.id.login_name_list_btn);

        loginViewGroup = (LoginViewGroup) findViewById(R.id.login);
        logBot1Image = (ImageView) findViewById(R.id.logbot1);
        logBot2Image = (ImageView) findViewById(R.id.logbot2);
        logoImage = (ImageView) findViewById(R.id.logo);
        loginUserLayout = (LinearLayout) findViewById(R.id.login_user);
        rootFrame = (FrameLayout) findViewById(R.id.listMainPageMainRelativeLayout);
        // The cast requires the logo's parent to be a LinearLayout; the captured margin is
        // restored when the keyboard hides.
        logoTopMargin = ((LinearLayout.LayoutParams) logoImage.getLayoutParams()).topMargin;
        settingsButton = (PopWindowButton) findViewById(R.id.seeting_btn);
        settingsButton.setFocusable(false);
        domainPopupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_uniondomain, null);
        domainPopup = new PopupWindow(domainPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        unionDomainSpinner = (Spinner) domainPopupView.findViewById(R.id.union_domain_spinner);
        unionDomainConfirmButton = (Button) domainPopupView.findViewById(R.id.union_domain_confirm_button);
    }

    @Override
    public void loginWithPassword(final String name, final String password) {
        super.loginWithPassword(name, password);
        hideKeyboard();
    }

    /**
     * QrCodeView calls this back after it is registered in initViews; it requests a fresh code.
     */
    @Override
    public void onComplete() {
        refreshQrCode();
    }

    /**
     * Reads density before animateLogos, which scales by it. It wires every click listener and
     * prefills the last user name. It builds the account dropdown from the base class's
     * loginHandler and addressList. The small-person image's background must be an
     * AnimationDrawable for the cast to succeed. The panel's first animation is the collapse.
     */
    @Override
    public void initData() {
        density = getResources().getDisplayMetrics().density;
        animateLogos();
        loginViewGroup.setOnClickListener(new LoginPadClickListener(this));
        sendCodeButton.setOnClickListener(new SendSmsCodeClickListener(this));
        modeChangeButton.setOnClickListener(new LoginModeSwitchListener(this));
        qrcodeLoginButton.setOnClickListener(new QrcodeToggleListener(this));
        modifyPswButton.setOnClickListener(new WebReloadClickListener(this));
        backButton.setOnClickListener(new SwitchViewClickListener(this));
        nameListButton.setOnClickListener(new LoginClickListener(this));
        rootFrame.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        nameEdit.setInputText(getLastUserName());
        nameEdit.setEditClickListener(new EditTextClickListener(this,passwordEdit));
        passwordEdit.setEditClickListener(new EditTextClickListener(this,nameEdit));
        // timePassEdit exists only when resetTimePassView found that a time password is required.
        if(timePassEdit != null){
            timePassEdit.setEditClickListener(new EditTextClickListener(this,nameEdit));
        }
        slideMenu = new LoginNameDropdown(this, loginHandler);
        slideMenu.setAccountList(addressList);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        smallPersonImage = (ImageView) findViewById(R.id.small_person);
        ((AnimationDrawable) smallPersonImage.getBackground()).start();
        netCheckLayout.setVisibility(View.VISIBLE);
        settingsButton.setOnClickListener(new OpenSettingClickListener(this));
        collapseLoginPanel();
        setupDomainButton();
    }

    @Override
    public void initListeners() {
        // mainHandler is assigned here; the flip-panel methods and setLoading post to it.
        mainHandler = new LoginHandler(this);
    }

    @Override
    public void refreshData() {
        // slideMenu is created in initData, so a refresh before that only updates addressList in
        // the base class.
        if (null != slideMenu) {
            slideMenu.setAccountList(addressList);
        }
    }

    /**
     * Releasing Enter triggers doLogin from anywhere in the window, and the event is still passed
     * on to the base dispatcher. Releasing Tab in the name field moves focus to the password
     * field, but only while that field is visible.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_UP) {
            doLogin(loginViewGroup);
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_TAB
                && event.getAction() == KeyEvent.ACTION_UP
                && nameEdit.hasFocus()
                && passwordEdit.getVisibility() == View.VISIBLE) {
            passwordEdit.requestFocus();
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The keyboard is kept hidden on entry, and the content view is set before the base onCreate
     * runs. The order that follows matters: the handler and the polling callback must exist before
     * loadSavedSettings renders the QR code and starts the timers. The isLogined extra, false when
     * absent, is passed to setPending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        checkNetworkEnv();
        createQrcodeTimerTask();
        initNetworkListener();
        QrcodeHttpCsService.getInstance().updateQrcodeUrl();
        loadSavedSettings();
        Intent in = getIntent();
        boolean isLogined;
        isLogined = in.getBooleanExtra("isLogined", false);
        setPending(isLogined);
    }

    /**
     * Back first closes an open account dropdown and consumes the key; only when the dropdown is
     * closed does it reach the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (slideMenu.isMenuShowing()) {
                    flipBackToLogin();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Stored login mode may have changed while the activity was stopped, so the rows are
     * recomputed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        updateLoginModeView();
    }

    @Override
    protected void onDestroy() {
        AnimatorUtils.cancel(logoAnimator1, logoAnimator2);
        super.onDestroy();
    }

    /**
     * Recomputes every setting-driven panel, since settings may change while the activity is
     * paused. It then requests a new QR URL, sends a refresh message and runs the update check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetTimePassView();
        setModifyPswView();
        updateQrcodeLoginLayout();
        QrcodeHttpCsService.getInstance().updateQrcodeUrl();
        handler.sendEmptyMessage(MSG_QRCODE_REFRESH);
        AppUpdateManager.getInstance().checkAndUpdate(this);
    }

    /**
     * Resets the QR view to normal, draws the service's current URL as a QR image and restarts the
     * timers.
     */
    final void loadSavedSettings() {
        qrCodeView.setQrCodeState(LoginState.NORMAL);
        qrcodeState = STATE_NORMAL;
        String value = QrcodeHttpCsService.getInstance().getQrcodeUrl();
        Logcat.i(TAG6, "value=" + value);
        qrCodeView.createQRImage(value);
        startQrcodeTimer();
    }

    /**
     * Treats the keyboard as hidden when the visible frame's bottom exceeds 81 % of the root
     * height. For example, with a height of 1600 the threshold is 1296. A bottom of 1600 gives
     * offset 0, which restores the logo margin and shows the decorations. A bottom of 900 gives
     * offset -700, which removes the margin and hides them. A layout pass with the same offset as
     * last time changes nothing.
     */
    final void onKeyboardVisibilityChanged() {
        Rect rect = new Rect();
        rootFrame.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootFrame.getHeight();
        int offset = 0;
        if (rect.bottom > 0.81 * screenHeight) {
            offset = screenHeight - rect.bottom;
            if (lastKeyboardOffset == offset) {
                return;
            }
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParam.topMargin = logoTopMargin;
            logoImage.setLayoutParams(imageParam);
            keyboardHidden = true;
            logBot1Image.setVisibility(View.VISIBLE);
            logBot2Image.setVisibility(View.VISIBLE);
            netCheckLayout.setVisibility(View.VISIBLE);
        } else {
            offset = rect.bottom - screenHeight;
            if (lastKeyboardOffset == offset) {
                return;
            }
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParam.topMargin = 0;
            logoImage.setLayoutParams(imageParam);
            keyboardHidden = false;
            logBot1Image.setVisibility(View.INVISIBLE);
            logBot2Image.setVisibility(View.INVISIBLE);
            netCheckLayout.setVisibility(View.GONE);
        }
        lastKeyboardOffset = offset;
    }

    /**
     * Starts this screen with the isLogined extra that onCreate reads.
     */
    public static void start2(Activity activity, boolean isLogined) {
        Intent intent = new Intent(activity, LoginPadActivity.class);
        intent.putExtra("isLogined", isLogined);
        activity.startActivity(intent);
    }

    /**
     * The time password is read only when its field exists, and the SMS code only when its field
     * is visible; otherwise each is sent as "". If checkLoginInput accepts the values, the login
     * group and the inputs are disabled, so a second tap or Enter cannot submit again while the
     * credentials are passed to loginWithCredentials.
     */
    void doLogin(View view){
        String timePass = "";
        if(timePassEdit!= null){
            timePass = timePassEdit.getInputText();
        }
        nameEdit.prepareInput(view);
        passwordEdit.prepareInput(view);
        String smsVerification = "";
        if (smsVerificationEdit != null &&smsVerificationEdit.getVisibility() == View.VISIBLE) {
            smsVerification = smsVerificationEdit.getInputText();
        }
        if(checkLoginInput(nameEdit.getInputText(), passwordEdit.getInputText(),timePass,smsVerification)){
            loginViewGroup.setClickable(false);
            nameEdit.setEnabled(false);
            passwordEdit.setEnabled(false);
            if(timePassEdit!=null){
                timePassEdit.setEnabled(false);
            }
            loginWithCredentials(nameEdit.getInputText(), passwordEdit.getInputText(),timePass,smsVerification);
        }
    }
}
