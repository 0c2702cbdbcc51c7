/*
 * Tablet home screen with three pages in a view pager (desktops, apps, login settings), with the
 * bottom tabs kept in step by updateTabs. Once the binder connects, the stored login result is
 * checked: a desktop list fills the desktop fragment after a short delay, and anything else
 * finishes the activity. Starting or restarting a desktop shows a non-cancelable progress dialog
 * and calls the service proxy, with IraiCallbackHandler registered under this class as its start
 * and restart callback. postResult sends bind results through MainPadHandler to a BindDialog.
 */
package com.talletia.mspice.uipad;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.adapter.FragmentListPagerAdapter;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.ui.ABinderActivity;
import com.talletia.mspice.ui.GestureVerifyActivity;
import com.talletia.mspice.ui.LoginActivity;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;
import com.talletia.mspice.ui.callback.IIraiRestartCallBack;
import com.talletia.mspice.ui.callback.IIraiStartCallBack;
import com.talletia.mspice.uipad.fragment.DesktopFragment;
import com.talletia.mspice.uipad.fragment.LoginSettingFragment;
import com.talletia.mspice.uipad.fragment.PadAppsFragment;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.ToastAction;
import com.talletia.mspice.view.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainPadActivity extends ABinderActivity {

	static final String TAG = MainPadActivity.class.getSimpleName();

	/** 桌面列表 */
	CsGetDesktopListBean desktopList;
	/**
	 * Tab shown at startup; index 0 is the desktop page both in updateTabs and in the fragment
	 * list.
	 */
	final private static int DEFAULT_TAB = 0;
	private AlertDialog exitDialog;

	// Toast
	ToastAction toast;

	// ProgressDialog
	ProgressDialog progressDialog;

	// tab icons
	private LinearLayout desktopLayout;
	private LinearLayout appStoreLayout;
	private LinearLayout configLayout;
	private TextView desktopText;
	private TextView appStoreText;
	private TextView configText;
	private ImageView desktopIcon;
	private ImageView appStoreIcon;
	private ImageView configIcon;
	private ImageView desktopRightIcon;
	private ImageView appStoreRightIcon;
	private ImageView configRightIcon;

	/**
	 * The order of pages here fixes the tab indices: 0 desktops, 1 apps, 2 login settings,
	 * matching PageTabClickListener and updateTabs.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentListPagerAdapter pagerAdapter;
	public DesktopFragment desktopFragment;

	MyViewPager viewPager;

	/**
	 * Created with the activity on the main thread; it runs message 0 from postResult and the
	 * delayed desktop-list and restart-timeout tasks.
	 */
	Handler handler = new MainPadHandler(this);

	/** IRAI业务层回调函数 */
	private IraiCallbackHandler iraiCallback;

	/** 权限请求Code */
	private static int PERMISSION_REQUEST_CODE = 1;

	private String lastUserName;
	private String lastIdAddress;
	private String gestureKey;
	private boolean gestureEnabled = false;
	private IraiUserHelper userHelper;


	/**
	 * Message 0 makes MainPadHandler dismiss the progress dialog and show the BindDialog matching
	 * the result's bind type.
	 */
	void postResult(ResultBean result) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		toast = new ToastAction();
		// The steps below depend on their order: bindViews must run before bindClickListeners.
		// initExitDialog must run before initViewPager, which hands exitDialog to
		// LoginSettingFragment and would otherwise pass null.
		userHelper = new IraiUserHelper();
		// 绑定控件
		bindViews();
		// 绑定事件监听器
		bindClickListeners();
		// 初始化进度条
		initProgressDialog();
		// 初始化exit对话框
		initExitDialog();
		// 初始化viewpager
		initViewPager();
		onStartupDone();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销IRAI回调
		iraiServiceBinderProxy
				.removeStartCallBack(com.talletia.mspice.uipad.MainPadActivity.class);
		// Both callbacks are removed under the same class key used to add them in
		// onServiceBinderConnected.
		iraiServiceBinderProxy
				.removeRestartCallBack(com.talletia.mspice.uipad.MainPadActivity.class);
		onShutdown();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always shows the exit dialog and consumes the key by returning true; other keys get
		// the default handling.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitDialog.show();
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	/**
	 * 回调函授
	 *
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult requestCode=" + requestCode + ";permissions="+ Arrays.toString(permissions)
				+";grantResults="+ Arrays.toString(grantResults));
		// Starts true, so a null or empty grantResults counts as all granted; one denied entry,
		// e.g. {0, -1}, makes it false.
		boolean allGranted = true;
		if (grantResults != null) {
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
				}
			}
		}

		// Only request code 1 gets a toast; other codes are only logged and passed to super.
		if (requestCode == PERMISSION_REQUEST_CODE) {
			if (allGranted) {
				toast.makeToast(R.string.Successfully_set_permissions);
			} else {
				toast.makeToast(R.string.Permission_setting_failed);
			}
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState");
		if (outState != null) {
			super.onSaveInstanceState(outState);

			// 不保留已保存的Fragments状态
			Log.d(TAG, "onSaveInstanceState_remove");
			// Removed after super has written it, so the support FragmentManager has no saved
			// fragments to restore on recreation and initViewPager builds fresh ones.
			outState.remove("android:support:fragments");
		}

	}


	private void bindViews() {
		desktopLayout = (LinearLayout) findViewById(R.id.desktop_ll);
		appStoreLayout = (LinearLayout) findViewById(R.id.appstore_ll);
		configLayout = (LinearLayout) findViewById(R.id.config_ll);

		desktopText = (TextView) findViewById(R.id.desktop_tv);
		appStoreText = (TextView) findViewById(R.id.appstore_tv);
		configText = (TextView) findViewById(R.id.config_tv);

		desktopIcon = (ImageView) findViewById(R.id.desktop_iv);
		appStoreIcon = (ImageView) findViewById(R.id.appstore_iv);
		configIcon = (ImageView) findViewById(R.id.config_iv);
		desktopRightIcon = (ImageView) findViewById(R.id.desktop_right_iv);
		appStoreRightIcon = (ImageView) findViewById(R.id.appstore_right_iv);
		configRightIcon = (ImageView) findViewById(R.id.config_right_iv);

		viewPager = (MyViewPager) findViewById(R.id.main_vp);

		// Needs every tab view found above, since resetTabs touches all of them.
		updateTabs(DEFAULT_TAB);
	}

	/**
	 * 绑定事件监听器
	 */
	private void bindClickListeners() {
		// Indices 0, 1 and 2 match the page order in initViewPager and the cases in updateTabs.
		desktopLayout.setOnClickListener(new PageTabClickListener(this, 0));
		appStoreLayout.setOnClickListener(new PageTabClickListener(this, 1));
		configLayout.setOnClickListener(new PageTabClickListener(this, 2));
	}

	private void initViewPager() {
		// Kept in a field so DesktopListRunnable can pass it the desktop list.
		desktopFragment = new DesktopFragment();
		fragments.add(desktopFragment);
		fragments.add(new PadAppsFragment());
		LoginSettingFragment loginSettingFragment = new LoginSettingFragment();
		loginSettingFragment.setExitDialog(exitDialog);
		fragments.add(loginSettingFragment);
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setScrollable(true);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PagerChangeListener(this));
		// With three pages, a limit of 2 keeps every page's view alive while tabs switch.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
	}

	/**
	 * 按照页面来修改Bottom部件的样式
	 *
	 * @param index
	 *            页面的序号
	 */
	final void updateTabs(int index) {
		// Clears all tabs first, so at most one is highlighted; an index outside 0 to 2 leaves
		// every tab plain. Example: updateTabs(1) resets all, then gives the apps text, icon,
		// right marker and background their active look.
		resetTabs();
		switch (index) {
		case 0:
			desktopText.setTextColor(getResources().getColor(R.color.icon_at));
			desktopIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_desktop_at));
			desktopRightIcon.setVisibility(View.VISIBLE);
			desktopLayout.setBackgroundColor(getResources().getColor(
					R.color.icon_bg_at));
			break;
		case 1:
			appStoreText.setTextColor(getResources().getColor(R.color.icon_at));
			appStoreIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_app_at));
			appStoreRightIcon.setVisibility(View.VISIBLE);
			appStoreLayout.setBackgroundColor(getResources().getColor(
					R.color.icon_bg_at));
			break;
		case 2:
			configText.setTextColor(getResources().getColor(R.color.icon_at));
			configIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_set_at));
			configRightIcon.setVisibility(View.VISIBLE);
			configLayout.setBackgroundColor(getResources().getColor(
					R.color.icon_bg_at));
			break;
		default:
			break;
		}
	}

	/**
	 * 回复Bottom部件样式
	 */
	private void resetTabs() {
		desktopText.setTextColor(getResources().getColor(R.color.icon_nomal));
		appStoreText.setTextColor(getResources().getColor(R.color.icon_nomal));
		configText.setTextColor(getResources().getColor(R.color.icon_nomal));
		desktopIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_desktop));
		appStoreIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_app));
		configIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_set));
		desktopRightIcon.setVisibility(View.GONE);
		appStoreRightIcon.setVisibility(View.GONE);
		configRightIcon.setVisibility(View.GONE);
		desktopLayout
				.setBackgroundColor(getResources().getColor(R.color.icon_bg));
		appStoreLayout
				.setBackgroundColor(getResources().getColor(R.color.icon_bg));
		configLayout
				.setBackgroundColor(getResources().getColor(R.color.icon_bg));
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.load));
		progressDialog.setIndeterminate(true);
		// Not cancelable, so it stays up until code dismisses it, as DesktopListRunnable and
		// MainPadHandler do.
		progressDialog.setCancelable(false);
	}

	private void initExitDialog() {
		// The same dialog is shown by the back key and used by LoginSettingFragment; confirm runs
		// LogoutConfirmListener, cancel runs CancelDialogListener.
		exitDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.prompt)
				.setMessage(R.string.prompt_message_finish)
				.setPositiveButton(R.string.confirm,
						new LogoutConfirmListener(this))
				.setNegativeButton(R.string.cancel,
						new CancelDialogListener(this)).create();
	}

	public void checkLoginOrGesture() {

		/* 判断手势是否开启、加载数据 */
		gestureEnabled = SpUtils.IsOpenGesture();
		lastUserName = SpUtils.getLastUserName();
		lastIdAddress = SpUtils.getLastIdAddress();
		gestureKey = userHelper.getGesturePassword(lastUserName, lastIdAddress);

		// 登录
		if (SpUtils.IsOpenFingerPrint() && !SpUtils.IsNeed4aAuthentication()) {
			// Priority order: fingerprint when it is enabled and IsNeed4aAuthentication is false.
			// Next is gesture unlock, which needs gestures enabled, a non-empty stored key and
			// that flag false. Otherwise the login screen opens. Tablets get the pad screens and
			// other devices the phone ones.
			FingerPrintActivity.startActivity(this, false, lastUserName, lastIdAddress);
		} else if (gestureEnabled && !TextUtils.isEmpty(gestureKey)
				&& !SpUtils.IsNeed4aAuthentication()) {
			if (ClientUtil.isTablet(this)) {
				GestureVerifyPadActivity.start(this);
			} else {
				GestureVerifyActivity.launch(this);
			}
		} else {
			// Also reached whenever IsNeed4aAuthentication is true.
			if (ClientUtil.isTablet(this)) {
				LoginPadActivity.start2(this, false);
			} else {
				LoginActivity.startLoginActivity(this, false);
			}

		}
	}

	/**
	 * Empty hook run at the end of onCreate; onShutdown is its counterpart in onDestroy.
	 */
	public void onStartupDone() {
	}

	/**
	 * 开始桌面
	 *
	 * @param index
	 */
	public void startDesktop(int index) {
		// desktopList must already be loaded by onServiceBinderConnected; index picks the desktop
		// sent with the start request.
		progressDialog.setMessage(MyRInfo.getStringByID(R.string.wait_irai));
		progressDialog.show();
		iraiServiceBinderProxy.toStart(desktopList
				.getDesktop(index));
	}

	boolean restarting = false;
	/**
	 * Restart timeout in milliseconds: 60 * 1000 = 60,000, one minute.
	 */
	private int restartTimeout = 60 * 1000;

	/**
	 * 重启桌面
	 *
	 * @param index
	 */
	public void restartDesktop(int index) {
		progressDialog.setMessage(MyRInfo
				.getStringByID(R.string.wait_to_restart));
		progressDialog.show();
		restarting = true;
		// The timeout task is posted before the restart request is sent, so its minute counts from
		// here.
		handler.postDelayed(new RestartTimeoutTask(this), restartTimeout);
		iraiServiceBinderProxy
				.toRestart(desktopList.getDesktop(index));
	}

	public void onShutdown() {
	}

	@Override
	public void onServiceBinderConnected(ComponentName className) {
		// One handler object serves as both start and restart callback, registered under this
		// class so onDestroy and a disconnect can remove it.
		iraiCallback = new IraiCallbackHandler(this);
		iraiServiceBinderProxy.addStartCallBack(
				com.talletia.mspice.uipad.MainPadActivity.class, (IIraiStartCallBack) iraiCallback);
		iraiServiceBinderProxy.addRestartCallBack(
				com.talletia.mspice.uipad.MainPadActivity.class, (IIraiRestartCallBack) iraiCallback);

		ResultBean savedResult = iraiServiceBinderProxy
				.getLoginResult();
		// A missing result, or one whose type does not match CsGetDesktopListBean.TAG ignoring
		// case, finishes this screen.
		if (savedResult == null
				|| !savedResult.getType()
						.equalsIgnoreCase(CsGetDesktopListBean.TAG)) {
			selfFinish();
		} else {
			desktopList = (CsGetDesktopListBean) savedResult;
			// A failed list only shows its message; the progress dialog and desktop fragment are
			// left unchanged.
			if (!desktopList.ifSucc()) {
				toast.makeToast(desktopList.getMesg());
			} else {
				Logcat.d(TAG, desktopList.toString());
				// DesktopListRunnable runs 200 ms later on the handler to hide the progress dialog
				// and fill the desktop fragment.
				handler.postDelayed(new DesktopListRunnable(this), 200);
			}
		}
	}

	@Override
	public void onServiceBinderDisconnected(ComponentName arg0) {
		Logcat.d(TAG, "onServiceBinderDisconnected");
		// The callbacks are removed on disconnect as well as in onDestroy.
		iraiServiceBinderProxy.removeStartCallBack(com.talletia.mspice.uipad.MainPadActivity.class);
		iraiServiceBinderProxy.removeRestartCallBack(com.talletia.mspice.uipad.MainPadActivity.class);
	}

}
