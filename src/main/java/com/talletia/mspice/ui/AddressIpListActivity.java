/*
 * Shows a searchable list of saved server addresses, as a grid on tablets and a list on phones.
 * initViews builds the layout, help popup, adapter and listeners in one pass, and gives each
 * listener this activity so it can reach the package-visible fields. Search results travel from
 * AddressIpStore.queryAddressIps to the AddressIpFilterListener callback, which holds the progress
 * bar shown before the first query. The static newAddressName is filled here and read by
 * AddressIpSelectActivity.
 */
package com.talletia.mspice.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.talletia.mobile.R;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.adapter.AddressIpAdapter;
import com.talletia.mspice.util.ClientUtil;

public class AddressIpListActivity extends ABinderActivity {

	ZteSpAction spAction;
	
	/**
	 * These fields are package-private so that listener classes in this package can use them
	 * through the activity they receive.
	 */
	EditText searchText;
	ImageView leftBtn;
	private ImageView helpBtn;
	private ImageView deleteBtn;
	
	AddressIpAdapter adapter;
	AbsListView listView;
	Context context;
	AddressIpCallback callback;
	private View helpView;
	private PopupWindow helpPopup;
	public String addressIpLabel;
	/**
	 * This is static, so it outlives any one instance and stays null until some instance has run
	 * initViews. AddressIpSelectActivity compares an incoming name against it.
	 */
	public static String newAddressName;
	private void initViews() {
		spAction = new ZteSpAction();
		spAction.initSp(spAction.getDefaultAppSimpleName());
		
		context = this;
		// The label stays empty unless the package name equals the one checked here.
		addressIpLabel = "";
		if ("com.talletia.mobile".equals(this.getPackageName())) {
			addressIpLabel = context.getString(R.string.address_ip);
		}
		newAddressName = context.getString(R.string.newaddress_ip);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// Both list widgets share the AbsListView type, so the same adapter and item listeners
		// work on either device type.
		if (ClientUtil.isTablet(this)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			this.setContentView(R.layout.address_ip_search_pad);
			listView = (GridView) findViewById(R.id.address_ip_list);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.setContentView(R.layout.address_ip_search);
			listView = (ListView) findViewById(R.id.address_ip_list);
		}
		helpBtn = (ImageView) findViewById(R.id.address_ip_help);
		leftBtn = (ImageView) findViewById(R.id.address_ip_left_btn);
		searchText = (EditText) findViewById(R.id.address_ip_text);
		searchText.setFocusable(true);
		deleteBtn = (ImageView) findViewById(R.id.address_ip_delete);
		initHelpPopup();
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.VISIBLE);
		adapter = new AddressIpAdapter(this);
		listView.setAdapter(adapter);
		leftBtn.setOnClickListener(new HideKeyboardFinishListener(this));
		helpBtn.setOnClickListener(new AddressIpClickListener(this));
		// The callback receives the progress bar made visible above, and it must exist before the
		// first query uses it.
		callback = new AddressIpFilterListener(this,progressBar);
		listView.setOnItemClickListener(new AddressItemClickListener(this, listView, leftBtn, this));
		listView.setOnItemLongClickListener(new AddressIpLongClickListener(this));
		deleteBtn.setOnClickListener(new ClearSearchClickListener(this));
		searchText.addTextChangedListener(new SearchTextWatcher(this));
		// The first query uses an empty search string and runs only after the adapter and the
		// callback exist.
		AddressIpStore.queryAddressIps(context, "", callback);
	}

	/**
	 * Lines up the popup's right edge with the anchor's right edge, 10 pixels below the anchor.
	 * For an anchor at x=900 with width 80 and a popup width of 680, x = 900 + 80 - 680 = 300.
	 */
	final void showHelpPopup(View anchor){
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		helpPopup.showAtLocation(anchor, Gravity.NO_GRAVITY,
				location[0] + anchor.getWidth() - helpPopup.getWidth(),
				location[1] + anchor.getHeight() + 10);
	}
	/**
	 * The two branches differ only in layout, and the width is fixed at 680 pixels either way.
	 */
	private void initHelpPopup() {
		boolean isPad = ClientUtil.isTablet(this);
		if (isPad) {
			LayoutInflater li = LayoutInflater.from(this);
			helpView = li.inflate(R.layout.address_ip_help_pad, null);
			helpPopup = new PopupWindow(helpView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			helpPopup.setWidth(680);
		} else {
			LayoutInflater li = LayoutInflater.from(this);
			helpView = li.inflate(R.layout.address_ip_help, null);
			helpPopup = new PopupWindow(helpView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			helpPopup.setWidth(680);
		}
		helpPopup.setOutsideTouchable(true);
		helpPopup.setFocusable(true);
		helpPopup.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onServiceBinderConnected(ComponentName componentName) {

	}

	@Override
	public void onServiceBinderDisconnected(ComponentName componentName) {

	}

}
