/*
 * Unlocks the app with the gesture saved for the last signed-in account and then signs that
 * account in. onCreate registers a connectivity receiver, prepares the login dialog and
 * environment checker, and starts the tip animation. Every onResume reloads the last account into
 * userInfo and rebuilds the gesture view using the stored code. Once the service binder connects,
 * a GestureVerifyCallback is registered with both the service proxy and the checker. The check
 * then runs between onResume and onPause, and onDestroy undoes the receiver, callback and
 * scheduler.
 */
package com.talletia.mspice.ui;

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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.gesture.widget.GestureContentView;
import com.talletia.mobile.R;
import com.talletia.mspice.AppUpdateManager;
import com.talletia.mspice.IraiEnvChecker;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.uipad.GestureVerifyPadActivity;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.ToastAction;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GestureVerifyActivity extends ABinderActivity implements
		View.OnClickListener {

	private static final String TAG = "GestureVerifyActivity";

	// 上次登录账户
	private String lastUserName, password, idAddress, iraiIp, iraiPort,
			ipPort, gestureCode;

	String vpnIp;

	private IraiUserInfoBean userInfo;
	private IraiUserHelper gestureHelper;
	IIraiEnvCheckCallBack.IraiType envType;

	private TextView useridText, settingText, changeUserText,
			forgetGestureText;
	// 提示用户滑动手势密码的状态
	TextView tipText;

	// 真正用户滑动手势密码的UI
	GestureContentView gestureContentView;

	private FrameLayout gestureContainer;

	ToastAction toastAction;

	boolean loginPending = false;
	// 标记登录请求是否已经处理过
	boolean loginInProgress = false;
	// 是否在前台
	boolean isVisible = false;

	boolean lockedOut = false;

	int attemptCount = 0;

	GestureVerifyCallback envCallback;

	ImageView tipImage;

	Animation rotateAnimation;

	int networkChangeCount = 0;
	ProgressDialog loginDialog;

	/**
	 * Zero until the first hint, so the first back press always shows the hint, since the current
	 * time minus 0 exceeds 2000.
	 */
	private long lastBackPressTime = 0L;

	private IraiEnvChecker iraiManager;

	String envLabel, speedLabel;
	private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(
			1);

	private ScheduledFuture<?> timeoutTask = null;

	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, GestureVerifyActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Registered in setupComponents during onCreate and unregistered in onDestroy, so the two must
	 * stay paired.
	 */
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(
			this);

	private void setupComponents() {
		toastAction = new ToastAction();
		gestureHelper = new IraiUserHelper();
		initLoginDialog();
		iraiManager = new IraiEnvChecker();

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
	}

	private void loadLastUserInfo() {
		lastUserName = SpUtils.getLastUserName();
		vpnIp = SpUtils.getLastVPNIp();
		iraiIp = SpUtils.getLastIRAIIp();
		idAddress = SpUtils.getLastIdAddress();
		iraiPort = SpUtils.getLastIraiIpPort();
		// These lookups use the name and id address read just above, so those reads must come
		// first.
		password = gestureHelper.getPassword(lastUserName, idAddress);
		gestureCode = gestureHelper.getGesturePassword(lastUserName, idAddress);
		ipPort = SpUtils.getLastIpPort();

		userInfo = new IraiUserInfoBean();
		userInfo.setUserName(lastUserName);
		userInfo.setPassword(password);

		userInfo.setVpnAddr(vpnIp);
		userInfo.setIraiAddr(iraiIp);
		userInfo.setIraiId(idAddress);
		userInfo.setIpPort(ipPort);
		userInfo.setIraiPort(iraiPort);
	}

	private void bindViews() {
		changeUserText = (TextView) findViewById(R.id.change_user_text);
		settingText = (TextView) findViewById(R.id.text_setting);
		tipText = (TextView) findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		forgetGestureText = (TextView) findViewById(R.id.text_forget_gesture);
		useridText = (TextView) findViewById(R.id.userid_text);
		useridText.setText(lastUserName);
		// Runs on every resume, so a new GestureContentView is attached to the container each
		// time, built with the gesture code just reloaded.
		gestureContentView = new GestureContentView(this, true, gestureCode,
				new GestureVerifyListener(this));
		gestureContentView.setParentView(gestureContainer);
	}

	private void startTipAnimation() {

		tipImage = (ImageView) findViewById(R.id.tip_iv);

		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.checkenv_rotate);
		tipImage.startAnimation(rotateAnimation);
	}

	private void bindClickListeners() {
		forgetGestureText.setOnClickListener(this);
		settingText.setOnClickListener(this);
		changeUserText.setOnClickListener(this);
	}

	/**
	 * A false result from the service closes the dialog, shows the wrong name or password toast
	 * and clears loginInProgress so another attempt can start; with no bound service only the
	 * dialog is closed.
	 */
	final void loginByVpn() {

		Logcat.d(TAG, "ready to toLoginByVpn");
		if (iraiServiceBinderProxy != null) {
			if (!iraiServiceBinderProxy.loginFromActivity(this, userInfo)) {
				loginDialog.cancel();
				toastAction.makeToast(getResources().getString(
						R.string.gesture_error_username_pw_incorrect));
				loginInProgress = false;
			}
		} else {
			loginDialog.cancel();
		}
	}

	/**
	 * Same flow as loginByVpn, but the service gets userInfo without this activity.
	 */
	final void login() {

		Logcat.d(TAG, "ready to toLogin");
		if (iraiServiceBinderProxy != null) {
			if (!iraiServiceBinderProxy.login(userInfo)) {
				loginDialog.cancel();
				toastAction.makeToast(getResources().getString(
						R.string.gesture_error_username_pw_incorrect));
				loginInProgress = false;
			}
		} else {
			loginDialog.cancel();
		}
	}

	final void logout() {

		Logcat.d(TAG, "ready to toLoginOut");
		loginDialog.cancel();
		if (iraiServiceBinderProxy != null) {
			iraiServiceBinderProxy.logout();
		}
	}

	private void initLoginDialog() {
		loginDialog = new ProgressDialog(this);
		loginDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loginDialog.setMessage(getResources().getString(R.string.logining));
		loginDialog.setIndeterminate(true);
		loginDialog.setCancelable(false);
	}

	/**
	 * Restarts the 180 second countdown: a reset still pending is cancelled without interrupting
	 * one already running, and the new one runs on the scheduler's thread, not the UI thread.
	 */
	public void scheduleTimeout() {
		if (timeoutTask != null) {
			timeoutTask.cancel(false);
		}
		timeoutTask = scheduler.schedule(new GestureVerifyResetRunnable(this),
				180, TimeUnit.SECONDS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 0, RESULT_OK leads to login() and any other result, such as
		// RESULT_CANCELED, leads to logout(); other codes reach only the superclass.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				login();
			} else {

				logout();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_cancel:
			selfFinish();
			break;
		case R.id.text_setting:
			Intent settingIntent = new Intent(this, SettingActivity.class);
			startActivity(settingIntent);
			break;
		case R.id.change_user_text:
			Intent intentRealname = new Intent(this, LoginActivity.class);
			intentRealname.putExtra("frome",
					GestureVerifyPadActivity.class.getSimpleName());
			startActivity(intentRealname);
			break;
		case R.id.text_forget_gesture:
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(getResources().getString(
					R.string.confirmdialog_title));
			dialog.setMessage(R.string.confirmdialog_message)
					.setPositiveButton(
							getResources()
									.getString(R.string.confirmdialog_ok),
							new GestureVerifyLoginListener(this))
					.setNegativeButton(
							getResources().getString(R.string.upcase_cancel),
							new GestureVerifyDismissListener(this)).create()
					.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_gesture_verify);

		setupComponents();

		startTipAnimation();
	}

	@Override
	protected void onDestroy() {

		// Removes the callback under the same class key used to add it in
		// onServiceBinderConnected.
		if (iraiServiceBinderProxy != null) {
			iraiServiceBinderProxy.removeEnvCheckCallBack(GestureVerifyActivity.class);
		}
		unregisterReceiver(connectivityReceiver);
		// shutdownNow also drops a reset still waiting in the queue, so it cannot run after the
		// activity is gone.
		scheduler.shutdownNow();
		super.onDestroy();
	}

	@Override
	public void onServiceBinderConnected(ComponentName name) {
		// Relies on userInfo, which onResume fills through loadLastUserInfo; in the LAN the
		// callback is also told LAN right away.
		envCallback = new GestureVerifyCallback(this);
		iraiServiceBinderProxy.addEnvCheckCallBack(GestureVerifyActivity.class, envCallback);
		iraiManager.setCallBack(envCallback);
		iraiManager.startCheck(userInfo.getIraiAddr(), SpUtils.isInLan());
		if (SpUtils.isInLan()) {
			envCallback.onIraiType(IIraiEnvCheckCallBack.IraiType.LAN);
		}

	}

	@Override
	public void onServiceBinderDisconnected(ComponentName name) {
		iraiManager.stopCheck();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 2000 ms exit the app. For example, a press at 10000 ms shows
			// the hint; a press at 11500 ms gives 1500, which is not over 2000, so the app exits.
			// A press at 12500 ms would show the hint again. Back returns false either way.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.exit_hint),
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MyApplication.setAppContext(this);
				finish();
				MyApplication.getInstance().exitApp();
			}

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;

		Logcat.d(TAG, "GestureVerify gesturepad onPause");
		if (iraiManager != null) {
			iraiManager.stopCheck();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;

		Logcat.d(TAG, "GestureVerifyPad Gesturepad onresume");
		loadLastUserInfo();
		bindViews();
		bindClickListeners();

		// 内网下直接回调内网环境类型
		if (SpUtils.isInLan() && envCallback != null) {
			envCallback.onIraiType(IIraiEnvCheckCallBack.IraiType.LAN);
		}
		// envCallback stays null until the binder connects, so before that LAN is reported only
		// from onServiceBinderConnected, while the check restarts here with the freshly loaded
		// address.
		if (iraiManager != null) {
			iraiManager.startCheck(userInfo.getIraiAddr(), SpUtils.isInLan());
		}

		AppUpdateManager.getInstance().checkAndUpdate(this);
	}
}
