/*
 * Builds and drives the login screen, switching between password, one-time code and SMS code input
 * according to flags read from SpUtils, and reapplying that choice on resume and restart.
 * initViews finds the views, saves the original layout params of two rows and prepares a domain
 * popup; initData wires click, edit and layout listeners and fills the name field.
 * reloadAddressList resizes the padding rows from the window's visible frame. Login and
 * phone-verification requests go to the base class, after which the soft keyboard is hidden. A
 * WebView for a password page is configured and loaded in onCreate.
 */
package com.talletia.mspice.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.AppUpdateManager;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.util.AnimatorUtils;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.view.LoginNameDropdown;
import com.talletia.mspice.view.MyEditTextView;

import java.util.List;

public class LoginActivity extends BaseLoginActivity {

	/**
	 * Used as the log tag for this activity.
	 */
	static final String SIMPLE_NAME = LoginActivity.class.getSimpleName();
	static String VALIDATE_FAILED_MSG = "Validate failed, Please logout and login security token app again.";
	static String VALIDATE_FAILED_MSG_ALT = "验证失败，请注销后重新登录安全令牌APP";

	TextView loginButton;
	private TextView settingsText;
	private TextView netAddressText;
	private TextView loginNameLine;
	private ImageView loginNameListButton;
	private LinearLayout loginLayout;
	private RelativeLayout paddingLayout1;
	private RelativeLayout paddingLayout2;
	private RelativeLayout paddingLayout3;
	private RelativeLayout paddingLayout4;
	private RelativeLayout paddingLayout5;
	private ViewGroup.LayoutParams contentImageLayoutParams;
	private ViewGroup.LayoutParams paddingLayoutParams;
	ImageView contentImage1;

	MyEditTextView nameEdit;
	MyEditTextView passwordEdit;
	MyEditTextView smsCodeEdit;

	private RelativeLayout smsVerificationLayout;
	private RelativeLayout passwordLayout;
	TextView sendCodeButton;

	TextView modeChangeButton;
	ImageView loginIconView;

	ImageView netImage;
	TextView netText;
	ProgressBar loadingProgressBar;
	MyEditTextView timePassEdit;
	private ImageButton backButton;
	WebView modifyPswWebView;
	LinearLayout modifyPswLayout;
	LinearLayout loginLayout2;
	private TextView modifyPswButton;

	/**
	 * Set by reloadAddressList: true when the visible frame reaches past 81% of the layout height,
	 * false when it does not.
	 */
	boolean keyboardHidden = true;
	/**
	 * Starts at 0 and remembers the offset from the last layout change, so reloadAddressList only
	 * resets params when the visible frame actually moves.
	 */
	private int lastKeyboardOffset;
	private InputMethodManager inputMethodManager;
	Spinner unionDomainSpinner;
	private Button unionDomainConfirmButton;
	private View popupView;
	PopupWindow domainPopup;
	private Animation animation;

	LoginNameDropdown loginNameDropdown;
	/**
	 * Built with the field initializer, so each activity instance owns one timer of 60000 ms total
	 * at 1000 ms steps, which is 60 one-second ticks.
	 */
	CountDownTimer smsCountDownTimer = new ResendCodeTimer(this, 60000, 1000);

	String envLabel = "";
	String speedLabel = "";
	boolean smsModeFlag = false;
	List<CsServerListBean> serverList;
	String[] serverNames;

	/**
	 * The boolean extra is read back in onCreate and passed to setPending, with false when the
	 * extra is absent.
	 */
	public static void startLoginActivity(Activity self, boolean isLogined) {
		Intent intent = new Intent(self, LoginActivity.class);
		intent.putExtra("isLogined", isLogined);
		self.startActivity(intent);
	}

	@Override
	public void initViews() {
		// initData dereferences most of these fields, so they have to be assigned before it runs.
		backButton = (ImageButton) findViewById(R.id.backbtn);
		modifyPswLayout = (LinearLayout) findViewById(R.id.moidfypswlayout);
		modifyPswButton = (TextView) findViewById(R.id.modifypswbtn);
		loginLayout2 = (LinearLayout) findViewById(R.id.login_layout2);
		modifyPswWebView = (WebView) findViewById(R.id.webviewmodifypsw);
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		netImage = (ImageView) findViewById(R.id.net_iv);
		netText = (TextView) findViewById(R.id.net_tv);
		nameEdit = (MyEditTextView) findViewById(R.id.name_edit);
		passwordEdit = (MyEditTextView) findViewById(R.id.password_edit);
		smsCodeEdit = (MyEditTextView) findViewById(R.id.smsverification_edit);
		// Numeric input type for the SMS code field, with a hint from resources.
		smsCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		smsCodeEdit.setHint(R.string.gesture_sms_code_hint);

		passwordEdit.setPasswordMode(true);
		sendCodeButton = (TextView) findViewById(R.id.sendcode_btn);
		modeChangeButton = (TextView) findViewById(R.id.Modechange_btn);

		loginIconView = (ImageView) findViewById(R.id.login_edit_ico);

		passwordLayout = (RelativeLayout) findViewById(R.id.password_relative);
		smsVerificationLayout = (RelativeLayout) findViewById(R.id.smsverification_relative);
		// resetTimePassView may call updateLoginModeView, which uses modeChangeButton,
		// loginIconView, passwordLayout and smsVerificationLayout, so those four lookups must stay
		// above this call. When no time password is needed, timePassEdit is left null here.
		resetTimePassView();
		updateModifyPswView();

		loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
		// The network icon starts hidden, with the progress bar shown in its place.
		netImage.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.VISIBLE);
		netAddressText = (TextView) findViewById(R.id.net_address_name);
		loginNameLine = (TextView) findViewById(R.id.login_name_line);
		loginButton = (TextView) findViewById(R.id.login_btn);

		settingsText = (TextView) findViewById(R.id.setting_tv);

		loginNameListButton = (ImageView) findViewById(R.id.login_name_list_btn);
		paddingLayout1 = (RelativeLayout) findViewById(R.id.padding_1);
		paddingLayout2 = (RelativeLayout) findViewById(R.id.padding_2);
		paddingLayout3 = (RelativeLayout) findViewById(R.id.padding_3);
		paddingLayout4 = (RelativeLayout) findViewById(R.id.padding_4);
		paddingLayout5 = (RelativeLayout) findViewById(R.id.padding_5);
		contentImage1 = (ImageView) findViewById(R.id.content_1);
		// The original params of padding_4 and content_1 are kept so reloadAddressList can put
		// them back once the frame is large again.
		paddingLayoutParams = paddingLayout4.getLayoutParams();
		contentImageLayoutParams = contentImage1.getLayoutParams();
		// Inflated without a parent; the last PopupWindow argument makes the popup focusable.
		popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_uniondomain, null);
		domainPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		unionDomainSpinner = (Spinner) popupView.findViewById(R.id.union_domain_spinner);
		unionDomainConfirmButton = (Button) popupView.findViewById(R.id.union_domain_confirm_button);
	}

	@Override
	public void requestPhoneVerify(String name) {
		super.requestPhoneVerify(name);
		// The keyboard is hidden only after the base request has been issued.
		initNetworkListener();
	}

	@Override
	public void loginWithCredentials(String name, String password, String timepass, String smscode) {
		super.loginWithCredentials(name, password, timepass, smscode);
		initNetworkListener();
	}

	// Collapses the padding rows while the soft keyboard covers the lower part of the layout.
	final void reloadAddressList() {
		// Example: layout height 2000 gives a threshold of 1620; a frame bottom of 1900 takes the
		// first branch with offset 100, a bottom of 1200 takes the second with offset 1200 − 2000
		// = −800.
		Rect r = new Rect();
		loginLayout.getWindowVisibleDisplayFrame(r);
		int screenHeight = loginLayout.getHeight();
		if (r.bottom > screenHeight * 0.81) {
			int screenOffset = screenHeight - r.bottom;
			// Skipping equal offsets keeps repeated layout passes from setting params again and
			// again for the same frame.
			if (lastKeyboardOffset != screenOffset) {
				// Zero height with weight 1 makes rows 1, 2, 3 and 5 split the free space equally;
				// one params object is shared by all four.
				LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						0);
				param1.weight = 1;
				paddingLayout1.setLayoutParams(param1);
				paddingLayout2.setLayoutParams(param1);
				paddingLayout3.setLayoutParams(param1);
				paddingLayout5.setLayoutParams(param1);

				// Row 4 and the content image get back the params saved in initViews.
				paddingLayout4.setLayoutParams(paddingLayoutParams);
				contentImage1.setLayoutParams(contentImageLayoutParams);
				keyboardHidden = true;
				lastKeyboardOffset = screenOffset;
			}
		} else {
			int screenOffset = r.bottom - screenHeight;
			if (lastKeyboardOffset != screenOffset) {
				// These locals shadow the saved fields, so the saved originals stay untouched.
				// Zero height with no weight collapses all five rows.
				LinearLayout.LayoutParams paddingLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 0);
				// Copies the image's current params and clears only the top margin, so its width
				// and height are kept.
				LinearLayout.LayoutParams contentImageLayoutParams = new LinearLayout.LayoutParams(
						(LinearLayout.LayoutParams) contentImage1.getLayoutParams());
				contentImageLayoutParams.topMargin = 0;

				paddingLayout1.setLayoutParams(paddingLayoutParams);
				paddingLayout2.setLayoutParams(paddingLayoutParams);
				paddingLayout3.setLayoutParams(paddingLayoutParams);
				paddingLayout5.setLayoutParams(paddingLayoutParams);
				paddingLayout4.setLayoutParams(paddingLayoutParams);
				contentImage1.setLayoutParams(contentImageLayoutParams);
				keyboardHidden = false;
				lastKeyboardOffset = screenOffset;
			}
		}
	}

	@Override
	public void initData() {
		// Each listener receives this activity, so the listener classes can reach its fields and
		// methods.
		loginButton.setOnClickListener(new LoginButtonClickListener(this));
		sendCodeButton.setOnClickListener(new RetryClickListener(this));
		modifyPswButton.setOnClickListener(new ReloadClickListener(this));
		backButton.setOnClickListener(new ErrorPageBackClickListener(this));
		modeChangeButton.setOnClickListener(new LoginModeToggleListener(this));
		settingsText.setOnClickListener(new SettingClickListener(this));

		// Registered on loginLayout, the same view whose height and visible frame
		// reloadAddressList measures.
		loginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoginLayoutListener(this));
		LoginFirstViewListener mLoginFirstViewListener = new LoginFirstViewListener(this);
		LoginSecondViewListener mLoginSecondViewListener = new LoginSecondViewListener(this);
		LoginThirdViewListener mLoginThirdViewListener = new LoginThirdViewListener(this);

		nameEdit.setEditListener(mLoginFirstViewListener);
		passwordEdit.setEditListener(mLoginSecondViewListener);

		// timePassEdit is null unless resetTimePassView found the time-password row needed.
		if (timePassEdit != null) {
			timePassEdit.setEditListener(mLoginThirdViewListener);
			timePassEdit.setText("");
		}
		// The name is prefilled from the last user, while the password always starts empty.
		nameEdit.setText(getLastUserName());
		passwordEdit.setText("");

		loginButton.setOnTouchListener(new LoginTouchListener(this));
		loginNameListButton.setOnClickListener(new LoginSubmitListener(this));
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// loginHandler and addressList come from the base class; refreshData pushes later changes
		// to addressList into this dropdown.
		loginNameDropdown = new LoginNameDropdown(this, loginHandler);
		loginNameDropdown.setData(addressList);
		bindUnionDomainConfirm();
	}

	private void bindUnionDomainConfirm() {
		unionDomainConfirmButton.setOnClickListener(new CityServerSelectListener(this));
	}

	// Hides the soft keyboard.
	final void initNetworkListener() {
		// inputMethodManager is assigned in initData, so any call made earlier does nothing.
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(loginLayout.getWindowToken(), 0);
		}
	}

	@Override
	public void initListeners() {
		// mainHandler is a base-class field; the handler built here receives this activity.
		mainHandler = new LoginHandler2(this);
	}

	@Override
	public void refreshData() {
		// The null check covers calls made before initData has built the dropdown.
		if (loginNameDropdown != null) {
			loginNameDropdown.setData(addressList);
		}
	}

	final void showLoginNameList() {

		// The list arrow rotates 0 to 180 degrees on show, and hideLoginNameList rotates it back
		// to 0 before dismissing.
		ObjectAnimator gm1 = AnimatorUtils.getRotatonX(0.0f, 180.0f);
		gm1.setTarget(loginNameListButton);
		gm1.start();
		loginNameDropdown.show(loginLayout, loginNameLine);
	}

	final void hideLoginNameList() {
		ObjectAnimator gm1 = AnimatorUtils.getRotatonX(180.0f, 0.0f);
		gm1.setTarget(loginNameListButton);
		gm1.start();
		loginNameDropdown.dismiss();
	}

	@SuppressLint("WrongConstant")
    private void loadSavedSettings() {
		// Runs from onCreate and needs modifyPswWebView to be assigned by then. Caching is off,
		// and JavaScript, file access and DOM storage are enabled for the page.
		WebSettings settings = modifyPswWebView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置此属性，可任意比例缩放
		settings.setUseWideViewPort(true);
		// 设置此属性，页面以宽视图显示
		settings.setLoadWithOverviewMode(true);
		// 隐藏缩放控件
		settings.setDisplayZoomControls(false);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setDomStorageEnabled(true);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 240 dpi, DENSITY_XHIGH and DENSITY_TV map to FAR, 160 to MEDIUM and 120 to CLOSE; any
		// other density, such as 480, falls through to MEDIUM.
		int density = dm.densityDpi;
		if (density == 240) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (density == 160) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (density == 120) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (density == DisplayMetrics.DENSITY_XHIGH) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (density == DisplayMetrics.DENSITY_TV) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// Page navigation and chrome events go to the two client classes, which both receive this
		// activity.
		modifyPswWebView.setWebViewClient(new ForgetPassWebViewClient(this));
		modifyPswWebView.setWebChromeClient(new LoginWebChromeClient(this));
		modifyPswWebView.loadUrl("https://portal.example/uac/web3/jsp/login/login_forgetPass.jsp");
	}

	/**
	 * Looks the views up by id again instead of using the fields. When isZJYD is true only the
	 * button is shown, and the visibility of the other two layouts is left as it was.
	 */
	final void updateModifyPswView() {
		LinearLayout moidfypswlayout = (LinearLayout) findViewById(R.id.moidfypswlayout);
		TextView modifypswbtn = (TextView) findViewById(R.id.modifypswbtn);
		LinearLayout login_layout2 = (LinearLayout) findViewById(R.id.login_layout2);
		if (SpUtils.isZJYD()) {
			modifypswbtn.setVisibility(View.VISIBLE);
		} else {
			modifypswbtn.setVisibility(View.GONE);
			moidfypswlayout.setVisibility(View.GONE);
			login_layout2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public RequestBean getCurrentRequestBean() {
		return super.getCurrentRequestBean();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadSavedSettings();
		Intent intent = getIntent();
		// Defaults to false when the activity was started without the extra.
		setPending(intent.getBooleanExtra("isLogined", false));
		Log.e(SIMPLE_NAME, "taskid=" + getTaskId());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key first closes an open name dropdown and consumes the event; only then does
		// it reach the base class. This relies on initData having created the dropdown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && loginNameDropdown.isShowing()) {
			hideLoginNameList();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reapplies the login mode, since SpUtils flags may have changed while the activity was
		// stopped.
		updateLoginModeView();
	}

	private void updateLoginModeView() {
		// The mode button appears when getcmccSmsAuth() is 1, or when it is 2, outside the LAN and
		// in SMS mode. For value 2 the inner test is then always true, so the SMS layout is
		// chosen. Example: value 2 inside the LAN takes the final branch and hides the button.
		if (SpUtils.getcmccSmsAuth() == 1
				|| (SpUtils.getcmccSmsAuth() == 2 && !SpUtils.isInLan() && SpUtils.isSmscodeloginMode())) {
			if (SpUtils.isSmscodeloginMode()) {
				// 短信登陆模式
				nameEdit.setHint(R.string.login_phoneNumer_hint);
				passwordEdit.setHint(R.string.login_userpassword_comm_hint);
				modeChangeButton.setVisibility(View.VISIBLE);
				modeChangeButton.setText(R.string.gesture_usernameLogin);
				passwordLayout.setVisibility(View.GONE);
				smsVerificationLayout.setVisibility(View.VISIBLE);
				loginIconView.setBackground(getResources().getDrawable(R.drawable.phone));
			} else {
				// 用户名登录模式
				nameEdit.setHint(R.string.login_username_comm_hint);
				passwordEdit.setHint(R.string.login_userpassword_comm_hint);
				passwordLayout.setVisibility(View.VISIBLE);
				smsVerificationLayout.setVisibility(View.GONE);
				loginIconView.setBackground(getResources().getDrawable(R.drawable.iconlogin_user));
				modeChangeButton.setVisibility(View.VISIBLE);
				modeChangeButton.setText(R.string.gesture_phoneNumberLogin);
			}
		} else {
			modeChangeButton.setVisibility(View.GONE);
			nameEdit.setHint(R.string.login_username_comm_hint);
			passwordEdit.setHint(R.string.login_userpassword_comm_hint);
			passwordLayout.setVisibility(View.VISIBLE);
			smsVerificationLayout.setVisibility(View.GONE);
			loginIconView.setBackground(getResources().getDrawable(R.drawable.iconlogin_user));
		}
	}

	/**
	 * With a time password, the code row is shown, limited to 6 digits, and hints depend on
	 * whether the last IRAI address equals the fixed host. updateLoginModeView is not called on
	 * that path, so the mode button keeps its earlier state.
	 */
	final void resetTimePassView() {
		RelativeLayout timepassRelative = (RelativeLayout) findViewById(R.id.timepass_relative);
		Logcat.e(SIMPLE_NAME, "resetTimepassView=" + SpUtils.isNeedTimePassword());
		if (SpUtils.isNeedTimePassword()) {
			timepassRelative.setVisibility(View.VISIBLE);
			timePassEdit = (MyEditTextView) findViewById(R.id.timepass_edit);
			timePassEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			timePassEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			timePassEdit.setHint(R.string.login_timepass_hint);
			if ("cloud.example".equals(SpUtils.getLastIRAIIp())) {
				passwordEdit.setHint(R.string.login_userpassword_hint);
				nameEdit.setHint(R.string.login_username_hint);
			} else {
				passwordEdit.setHint(R.string.login_userpassword_comm_hint);
				nameEdit.setHint(R.string.login_username_comm_hint);
			}
		} else {
			timepassRelative.setVisibility(View.GONE);
			updateLoginModeView();
		}
	}

	@Override
	protected void onResume() {
		// Reruns the flag-dependent view setup on every resume, then triggers the update check.
		super.onResume();
		resetTimePassView();
		updateModifyPswView();
		AppUpdateManager.getInstance().checkAndUpdate(this);
	}
}
