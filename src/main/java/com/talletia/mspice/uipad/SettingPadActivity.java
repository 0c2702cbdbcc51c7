/*
 * Tablet settings screen made of a list of setting items, each with its own click listener, and a
 * content area that shows one page at a time through showFragment. onCreate builds the pages and
 * items once, shows the first page and marks the first item selected. The back key starts the next
 * login step, then finishes every activity through MyApplication.
 */
package com.talletia.mspice.uipad;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.adapter.SettingItem;
import com.talletia.mspice.adapter.SettingListAdapter;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingPadActivity extends ABinderFragmentActivity {

	SettingListAdapter settingAdapter;
	private ListView settingList;
	private ImageButton closeButton;
	private FrameLayout contentView;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	// init pads for settings
	SafeSettingFragment serviceAgreementPage;
	AboutUsFragment settingsPage;
	HelpWebView privacyPage; // 帮助
	FeedbackPage aboutPage;
	PrivacyPolicyFragment pageLoader;
	ServiceAgreementPage feedbackPage;

	private String lastUserName;
	private String lastIdAddress;
	private String gestureKey;
	private IraiUserHelper gestureKeyHelper;
	private Fragment currentFragment;
	private boolean gestureEnabled = false;

	/**
	 * Clears the content area and adds a newly created view from the page, so only one page is
	 * visible at a time.
	 */
	void showFragment(BaseView fragment) {
		contentView.removeAllViews();
		contentView.addView(fragment.createView());
	}

	private void bindViews() {
		settingList = (ListView) findViewById(R.id.setting_index);
		closeButton = (ImageButton) findViewById(R.id.setting_close_btn);
		contentView = (FrameLayout) findViewById(R.id.content_view);
	}

	private void initList() {
		// Must run first: it creates settingAdapter, which would otherwise be null when set on the
		// list.
		initSettingItems();
		settingList.setAdapter(settingAdapter);
		closeButton.setOnClickListener(new SettingPadCloseListener(this));

	}

	private void initSettingItems() {
		// Created here, before any back key can run checkLoginBeforeSetting, which needs it.
		gestureKeyHelper = new IraiUserHelper();
		settingsPage = new AboutUsFragment(this);
		aboutPage = new FeedbackPage(this);
		serviceAgreementPage = new SafeSettingFragment(this);
		privacyPage = new HelpWebView(this);
		pageLoader = new PrivacyPolicyFragment(this);
		feedbackPage = new ServiceAgreementPage(this);
		List<SettingItem> list = new ArrayList<SettingItem>();

		SettingItem firstTab = new SettingItem(this, R.string.safe_setting,
				R.drawable.iconhelp01, new SettingPadFirstTabClickListener(
						this), R.layout.pad_setting_item_layout);

		SettingItem secondTab = new SettingItem(this, R.string.help_setting,
				R.drawable.iconhelp03, new SettingPadSecondTabClickListener(
						this), R.layout.pad_setting_item_layout);

		SettingItem thirdTab = new SettingItem(this, R.string.feedback_setting,
				R.drawable.iconhelp04, new SettingPadThirdTabClickListener(
						this), R.layout.pad_setting_item_layout);
		SettingItem fourthTab = new SettingItem(this,
				R.string.about_us_setting, R.drawable.iconhelp05,
				new SettingPadFourthTabClickListener(this),
				R.layout.pad_setting_item_layout);

		SettingItem fifthTab = new SettingItem(this, R.string.service_ag_setting,
				R.drawable.icon_server, new SettingPadFifthTabClickListener(
				this), R.layout.pad_setting_item_layout);
		SettingItem sixthTab = new SettingItem(this, R.string.privacy_policy_setting,
				R.drawable.iconhelp02, new SettingPadSixthTabClickListener(
				this), R.layout.pad_setting_item_layout);

		// Always listed, in this order: the safe, help and about-us items.
		list.add(firstTab);
		list.add(secondTab);
		list.add(fourthTab);
		// The fifth and sixth items are added only when the package name matches neither name
		// here, giving five items; otherwise there are three.
		if (!"com.gsyd.mobile".equals(getPackageName()) && !"com.xinjiangmobile.mobile".equals(getPackageName())) {
			list.add(fifthTab);
			list.add(sixthTab);
		}
		settingAdapter = new SettingListAdapter();
		settingAdapter.setItems(list);
		// The page shown first belongs to selected index 0, the first item in the list.
		showFragment(serviceAgreementPage);
		settingAdapter.setSelectedIndex(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_pad_activity);
		// Must precede initList, which uses the list, close button and content views.
		bindViews();
		initList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key event is consumed because true is returned for all keys; only back does
		// anything.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The next login screen is started before MyApplication.finishAllActivities runs.
			checkLoginBeforeSetting();
			MyApplication.finishAllActivities();
			break;
		}
		return true;
	}

	/**
	 * No binder work is needed here, so both binder callbacks are empty.
	 */
	@Override
	public void onBinderConnected(ComponentName className) {
	}

	@Override
	public void onBinderDisconnected(ComponentName arg0) {
	}

	/**
	 * Priority order: fingerprint when it is enabled and a fingerprint user is stored for the last
	 * address. Next is tablet gesture unlock when gestures are enabled and the stored key is
	 * non-empty. Otherwise the pad login screen opens with true. Unlike MainPadActivity,
	 * IsNeed4aAuthentication is not checked.
	 */
	public void checkLoginBeforeSetting() {
		//登录方式优先级：指纹登录 手势模式 登录页面
	/* 判断手势是否开启、加载数据 */
		gestureEnabled = SpUtils.IsOpenGesture();
		lastUserName = SpUtils.getLastUserName();
		lastIdAddress = SpUtils.getLastIdAddress();
		gestureKey = gestureKeyHelper.getGesturePassword(lastUserName,lastIdAddress);

		//指纹登录
		boolean openFingerPrint = SpUtils.IsOpenFingerPrint();
		String fingerPrint = SpUtils.getFingerPrintUser(lastIdAddress);
		if (openFingerPrint && !TextUtils.isEmpty(fingerPrint)) {
			FingerPrintActivity.startActivity(this, false, lastUserName, lastIdAddress);
		} else if (gestureEnabled && !TextUtils.isEmpty(gestureKey)) {
			GestureVerifyPadActivity.start(this);
		} else {
			LoginPadActivity.start2(this, true);
		}

	}
}
