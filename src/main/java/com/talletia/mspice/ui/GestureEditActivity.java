/*
 * Lets the user draw a new gesture pattern, either as first-time setup or, when the launching
 * intent carries isResetGestureCode true, as a reset. onCreate reads that flag first and then runs
 * services, user info, views and listeners in that order. initViews displays the name that
 * loadUserInfo has just read, and bindListeners needs the views to exist. Drawing is handled by a
 * GestureContentView whose listener is built with this activity. The reset text returns the screen
 * to its starting prompt, while the two cancel controls either turn the gesture lock off and open
 * the main screen or simply close.
 */
package com.talletia.mspice.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talletia.gesture.widget.GestureContentView;
import com.talletia.gesture.widget.LockIndicator;
import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.util.AppVersionAction;
import com.talletia.mspice.util.ConnectionBeanAction;
import com.talletia.mspice.util.SharedPreferencesAction;
import com.talletia.mspice.util.ToastAction;

public class GestureEditActivity extends ABinderActivity implements
		View.OnClickListener {

	private ToastAction toastAction;
	private AppVersionAction appVersionAction;
	private ConnectionBeanAction connectionBeanAction;

	String iraiName;
	String idAddress;

	private FrameLayout gestureContainer;
	GestureContentView gestureContentView;
	TextView tipText, resetText;
	// 该变量标识是否重设手势密码。true:是，false:注册手势密码，没手势密码的时候注册手势密码
	boolean isResetGesture;

	IraiUserHelper gestureHelper;

	// 默认为初始化状态
	boolean gestureSetupPending = true;

	// 手势输入
	String gestureInput = null;

	private TextView useridText;
	private TextView cancelButton;
	private TextView textCancel;
	private LockIndicator lockIndicator;
	ZteSpAction spAction;

	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, GestureEditActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Shows the given pattern text in the lock indicator; an empty string clears it, which is how
	 * both the first setup and a reset begin.
	 */
	void setIndicatorText(String textContent) {
		lockIndicator.setPath(textContent);

	}

	private void initServices() {
		toastAction = new ToastAction();
		appVersionAction = new AppVersionAction();
		connectionBeanAction = new ConnectionBeanAction();
		spAction = new ZteSpAction();
		spAction.initSp(spAction.getDefaultAppSimpleName());
		gestureHelper = new IraiUserHelper();
	}

	/**
	 * TextUtils.isEmpty rejects null and empty input, then a minimum length of 4 applies: for
	 * example "123" fails and "1234" passes.
	 */
	final boolean validatePattern(String pattern) {
		return !TextUtils.isEmpty(pattern) && (pattern.length() >= 4);
	}

	private void initViews() {
		useridText = (TextView) findViewById(R.id.userid_text);
		useridText.setText(iraiName);
		cancelButton = (TextView) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		textCancel = (TextView) findViewById(R.id.text_cancel);
		// In reset mode the text cancel, which turns the gesture lock off, is hidden and replaced
		// by the plain cancel button, which only closes this screen.
		if (isResetGesture) {
			textCancel.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		}
		resetText = (TextView) findViewById(R.id.text_reset);
		resetText.setClickable(false);
		lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		tipText = (TextView) findViewById(R.id.text_tip);

		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		// Built with false and an empty code, whereas the verify screen passes true and the saved
		// gesture; the listener is given this activity.
		gestureContentView = new GestureContentView(this, false, "",
				new GestureEditListener(this));
		gestureContentView.setParentView(gestureContainer);
		setIndicatorText("");
	}

	private void bindListeners() {
		textCancel.setOnClickListener(this);
		resetText.setOnClickListener(this);
	}

	public void loadUserInfo() {
		iraiName = spAction.getSpAction().getStringValue("irai_name", "");
		idAddress = spAction.getSpAction().getStringValue("idAddress", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_cancel:
			// This local spAction shadows the field, hence this.spAction on the next line; the
			// flag is committed before the main screen is started.
			SharedPreferencesAction spAction = this.spAction.getSpAction();
			spAction.setKeyByBoolean("appIsOpenGesture", false);
			this.spAction.getSpAction().commitPreference();

			startActivity(new Intent(this, MainActivity.class));
			selfFinish();
			break;
		case R.id.text_reset:// 重置手势密码
			gestureSetupPending = true;
			setIndicatorText("");
			tipText.setText(getString(R.string.setup_gesture_pattern));
			resetText.setClickable(false);
			break;
		case R.id.cancel:// 取消设置手势密码
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_edit);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isResetGesture = bundle.getBoolean("isResetGestureCode", false);
		}
		initServices();
		loadUserInfo();
		initViews();
		bindListeners();
	}

	@Override
	public void onServiceBinderConnected(ComponentName name) {

	}

	@Override
	public void onServiceBinderDisconnected(ComponentName name) {

	}

	/**
	 * For back, returning false without calling the superclass skips Activity's default back
	 * handling, so this screen is not closed; every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
