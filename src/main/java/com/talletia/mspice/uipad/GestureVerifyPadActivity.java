/*
 * Shows a gesture-unlock screen for the stored user and, through a bound service, logs that user
 * in or out. onCreate builds the helpers and the progress dialog, registers a connectivity
 * receiver and starts the tip animation. Each onResume reloads the saved login details into
 * userInfo and rebuilds the gesture view, which is seeded with the stored gesture password. When
 * the service binder connects, one GestureVerifyCallback is registered with both the binder proxy
 * and the environment checker, and a check of the saved address begins. login, loginByVpn and
 * logout hand userInfo to iraiServiceBinderProxy, and a refused login cancels loginDialog and
 * shows an error toast.
 */
package com.talletia.mspice.uipad;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.gesture.util.DensityUtils;
import com.talletia.gesture.widget.GestureContentView;
import com.talletia.mobile.R;
import com.talletia.mspice.IraiEnvChecker;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.ui.ABinderActivity;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.ToastAction;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.talletia.mspice.util.AnimatorUtils;

/**
 * Activity that also handles clicks for the forget-gesture, settings and change-user links itself.
 */
public class GestureVerifyPadActivity extends ABinderActivity implements
		OnClickListener {
	// 手势处理界面布局
	private FrameLayout gestureContainer;

	// 手势界面
	GestureContentView gestureContentView;

	// 提示框
	TextView tipText;

	// 忘记手势密码
	private TextView forgetGestureText;

	IIraiEnvCheckCallBack.IraiType iraiType;

	// 手势处理界面回调
	GestureVerifyCallback iraiEnvListener;

	private static final String TAG = "GestureVerifyPadA";

	boolean loginPending = false;
	boolean loginFailed = false;
	/**
	 * True only between onResume and onPause.
	 */
	boolean resumed = false;
	boolean lockedOut = false;
	String envLabel, speedLabel;
	int failedAttempts = 0, networkChangeCount = 0;

	ProgressDialog loginDialog;
	private String userName, password, idAddress, encodedPassword;

	// 保存VPN登录信息
	private IraiUserInfoBean userInfo;

	private TextView useridText;
	private TextView settingText;
	private TextView changeUserText;

	ToastAction toastAction;
	private ZteSpAction spAction;

	private String vpnAddress; // VPN地址

	private String iraiAddress;

	/**
	 * Starts at 0, so the first back press always shows the exit hint, because the current time
	 * minus 0 exceeds 2000 ms.
	 */
	private long lastBackPressTime = 0;

	ImageView tipImage;
	Animation tipAnimation;

	/**
	 * A single worker thread runs the delayed reset task, and onDestroy stops it with shutdownNow.
	 */
	private ScheduledExecutorService timeoutExecutor = new ScheduledThreadPoolExecutor(
			1);
	/**
	 * Keeps the pending reset so that scheduleTimeout can cancel it before scheduling a new one.
	 */
	private ScheduledFuture<?> timeoutFuture = null;

	private String iraiPort;
	private String ipPort;

	private ImageView logbot1, logbot2;

	private ObjectAnimator logoAnimator1, logoAnimator2;

	private float density;

	// 接受网络状态变化的广播接收器
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

	private IraiUserHelper credentialHelper;
	private IraiEnvChecker connectionHelper;

	public static void start(Activity context) {
		context.startActivity(new Intent(context, GestureVerifyPadActivity.class));
	}

	/**
	 * Must run before loadUserInfo, because that method reads from spAction and credentialHelper.
	 */
	private void initServices() {
		toastAction = new ToastAction();
		spAction = new ZteSpAction();
		spAction.initSp(spAction.getDefaultAppSimpleName());
		credentialHelper = new IraiUserHelper();
		initLoginDialog();
		connectionHelper = new IraiEnvChecker();
		// 注册网络状态变化广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	private void loadUserInfo() {
		// Each stored value falls back to an empty string when it is missing.
		userName = spAction.getSpAction().getStringValue("irai_name", "");
		vpnAddress = spAction.getSpAction().getStringValue("vpn_adIp", "");
		iraiAddress = spAction.getSpAction().getStringValue("irai_adIp", "");
		idAddress = spAction.getSpAction().getStringValue("idAddress", "");
		// Both the password and the gesture password are looked up by the user name and id address
		// pair.
		password = credentialHelper.getPassword(userName, idAddress);
		encodedPassword = credentialHelper
				.getGesturePassword(userName, idAddress);
		userInfo = new IraiUserInfoBean();
		// 设置VPN登录信息
		userInfo.setUserName(userName);
		userInfo.setPassword(password);
		userInfo.setVpnAddr(vpnAddress);
		userInfo.setIraiAddr(iraiAddress);
		userInfo.setIraiId(idAddress);
		// Both ports come from SpUtils rather than spAction.
		iraiPort = SpUtils.getLastIraiIpPort();
		userInfo.setIraiPort(iraiPort);
		ipPort = SpUtils.getLastIpPort();
		userInfo.setIpPort(ipPort);
	}

	/**
	 * Runs on every onResume, so each resume creates a new GestureContentView and restarts the
	 * logo animations.
	 */
	private void initViews() {
		changeUserText = (TextView) findViewById(R.id.change_user_text);
		// 设置
		settingText = (TextView) findViewById(R.id.text_setting);
		tipText = (TextView) findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		forgetGestureText = (TextView) findViewById(R.id.text_forget_gesture);
		useridText = (TextView) findViewById(R.id.userid_text);
		useridText.setText(userName);
		// A width of 318 dp is converted to pixels, so a density of 2 gives 636 px.
		gestureContentView = new GestureContentView(GestureVerifyPadActivity.this, true, encodedPassword,
				new GestureVerifyListener2(GestureVerifyPadActivity.this), DensityUtils.dipToPx(GestureVerifyPadActivity.this, 318f));
		gestureContentView.setParentView(gestureContainer);
		startLogoAnimations();
	}

	private void initTipAnimation() {
		tipImage = (ImageView) findViewById(R.id.tip_iv);
		tipAnimation = AnimationUtils
				.loadAnimation(this, R.anim.checkenv_rotate);
		tipImage.startAnimation(tipAnimation);
	}

	private void bindListeners() {
		forgetGestureText.setOnClickListener(this);
		settingText.setOnClickListener(this);
		changeUserText.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_forget_gesture: {
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					GestureVerifyPadActivity.this);
			dialog.setTitle(getResources().getString(R.string.confirmdialog_title));
			dialog.setMessage(R.string.confirmdialog_message)
					.setPositiveButton(
							getResources().getString(R.string.confirmdialog_ok),
							new LoginRedirectListener(GestureVerifyPadActivity.this))
					.setNegativeButton(
							getResources().getString(R.string.upcase_cancel),
							 new DismissDialogListener(GestureVerifyPadActivity.this)).create().show();

		}
			break;
		case R.id.text_setting: {
			startActivity(new Intent(GestureVerifyPadActivity.this,
					SettingPadActivity.class));
		}
			break;
		case R.id.change_user_text: {
			Intent i = new Intent(GestureVerifyPadActivity.this,
					LoginPadActivity.class);
			// The extra key "frome" must match exactly what the receiving activity reads.
			i.putExtra("frome", GestureVerifyPadActivity.class.getSimpleName());
			startActivity(i);
		}
			break;
		// Closes this screen through selfFinish.
		case R.id.text_cancel: {
			selfFinish();
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden, since input here is a drawn gesture.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_gesture_verify);
		initServices();
		initTipAnimation();
	}

	@Override
	protected void onDestroy() {
		// The proxy may be null if the service never connected. The callback is removed under the
		// same class key that was used to add it.
		if (iraiServiceBinderProxy != null) {
			iraiServiceBinderProxy.removeEnvCheckCallBack(GestureVerifyPadActivity.class);
		}
		unregisterReceiver(networkReceiver);
		AnimatorUtils.cancel(logoAnimator1, logoAnimator2);
		// Drops any reset that is still scheduled so it cannot run after the activity is
		// destroyed.
		timeoutExecutor.shutdownNow();
		super.onDestroy();
	}

	@Override
	public void onServiceBinderConnected(ComponentName name) {
		// The same callback instance is registered with the binder proxy, keyed by this class, and
		// with the environment checker.
		iraiEnvListener = new GestureVerifyCallback(
				GestureVerifyPadActivity.this);
		iraiServiceBinderProxy
				.addEnvCheckCallBack(GestureVerifyPadActivity.class, iraiEnvListener);
		connectionHelper.setCallBack(iraiEnvListener);
		// Reads userInfo, which loadUserInfo fills on resume. When the LAN flag is set, the
		// callback is also told the LAN type directly.
		connectionHelper.startCheck(userInfo.getIraiAddr(), SpUtils.isInLan());
		if (SpUtils.isInLan()) {
			iraiEnvListener.onIraiType(IIraiEnvCheckCallBack.IraiType.LAN);
		}
	}

	@Override
	public void onServiceBinderDisconnected(ComponentName name) {
	}

	/**
	 * 请求码为0时：成功则登录，否则登出
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 0 is handled: RESULT_OK logs in, and any other result logs out.
		if (requestCode == 0) {
			switch (resultCode) {
			case RESULT_OK:
				login();
				break;
			default:
				logout();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * VPN登录
	 */
	final void loginByVpn() {
		Logcat.d(TAG, "ready to toLoginByVpn");
		// The service logs in with this activity as context. A false result cancels the dialog,
		// shows the wrong-credentials toast and clears loginFailed.
		if (iraiServiceBinderProxy != null) {
			boolean purpose = iraiServiceBinderProxy
					.loginFromActivity(GestureVerifyPadActivity.this, userInfo);
			if (!purpose) {
				loginDialog.cancel();
				toastAction.makeToast(getResources().getString(
						R.string.gesture_error_username_pw_incorrect));
				loginFailed = false;
			}
		} else {
			// With no proxy, only the spinner is dismissed and no message is shown.
			loginDialog.cancel();
		}
	}

	/**
	 * 登录
	 */
	final void login() {
		Logcat.d(TAG, "ready to toLogin");
		if (iraiServiceBinderProxy != null) {
			// Works like loginByVpn, but passes only userInfo to the proxy.
			boolean purpose = iraiServiceBinderProxy.login(userInfo);
			if (!purpose) {
				loginDialog.cancel();
				toastAction.makeToast(getResources().getString(
						R.string.gesture_error_username_pw_incorrect));
				loginFailed = false;
			}
		} else {
			loginDialog.cancel();
		}
	}

	/**
	 * 登出
	 */
	final void logout() {
		Logcat.d(TAG, "ready to toLoginOut");
		if (iraiServiceBinderProxy != null) {
			iraiServiceBinderProxy.logout();
		}
	}

	/**
	 * 初始化登录提示框
	 */
	private void initLoginDialog() {
		loginDialog = new ProgressDialog(GestureVerifyPadActivity.this);
		loginDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loginDialog
				.setMessage(getResources().getString(R.string.logining));
		loginDialog.setIndeterminate(true);
		// The dialog cannot be cancelled by the user, so only code paths such as a failed login
		// dismiss it.
		loginDialog.setCancelable(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// Back presses more than 2000 ms apart only show the hint. For example, presses at
			// 4000 ms and 5000 ms are 1000 ms apart, so the second one exits the app.
			if ((currentTime - lastBackPressTime) > 2000) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.exit_hint),
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
				return false;
			} else {
				// The app context is set to this activity before exitApp is called.
				MyApplication.setAppContext(GestureVerifyPadActivity.this);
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
		resumed = false;
		Logcat.d(TAG, "GestureVerifyPad gesturepad onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		Logcat.d(TAG, "GestureVerifyPad Gesturepad onresume");
		loadUserInfo();
		initViews();
		bindListeners();
		// Re-sends the LAN type on each resume, but only once the binder has connected and the
		// callback exists.
		if (SpUtils.isInLan()) {
			if (iraiEnvListener != null)
				iraiEnvListener.onIraiType(IIraiEnvCheckCallBack.IraiType.LAN);
		}
	}

	/**
	 * 启动动画
	 */
	private void startLogoAnimations() {
		// Cancels the animators from any earlier resume before new ones replace them.
		AnimatorUtils.cancel(logoAnimator1, logoAnimator2);
		density = getResources().getDisplayMetrics().density;
		logbot2 = (ImageView) findViewById(R.id.logbot2);
		logbot1 = (ImageView) findViewById(R.id.logbot1);
		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(logbot1,
				"translationY", 0f, 28 * density);
		objectAnimator1.setRepeatCount(ValueAnimator.INFINITE);
		objectAnimator1.setRepeatMode(ValueAnimator.REVERSE);
		objectAnimator1.setDuration(8000);
		objectAnimator1.start();
		logoAnimator1 = objectAnimator1;

		ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(logbot2,
				"translationY", 0f, -25 * density);
		objectAnimator2.setDuration(10000);
		objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
		objectAnimator2.setRepeatMode(ValueAnimator.REVERSE);
		objectAnimator2.start();
		logoAnimator2 = objectAnimator2;
	}

	/**
	 * 3分钟后执行重置任务，重新调度时取消上一个
	 */
	public void scheduleTimeout() {
		// Passing false lets a reset task that is already running finish rather than interrupting
		// it.
		if (timeoutFuture != null)
			timeoutFuture.cancel(false);
		// A delay of 180 seconds equals three minutes.
		timeoutFuture = timeoutExecutor.schedule(new ResetGestureErrorTask(
				this), 180, TimeUnit.SECONDS);
	}
}
