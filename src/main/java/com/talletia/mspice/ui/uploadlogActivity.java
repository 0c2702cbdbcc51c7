/*
 * Shows the log upload screen. Its button requests an upload by broadcast, and the result comes
 * back through a broadcast receiver. The receiver is registered in onCreate after the views are
 * bound and unregistered in onDestroy. Handling of the result lives in UploadLogResultReceiver and
 * UploadLogHandler, and both are given this activity.
 */
package com.talletia.mspice.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.qoe.QoeServiceUtil;

/**
 * 日志上传页面
 */
public class uploadlogActivity extends ABinderActivity implements View.OnClickListener{

	private ImageButton backButton;
	Button uploadButton;
	Handler handler = new UploadLogHandler(this);
	BroadcastReceiver qoeReceiver;

	/**
	 * 注册QOE信息结果广播接收器
	 */
	private void registerQoeReceiver() {
		qoeReceiver = new UploadLogResultReceiver(this);
		IntentFilter dialogfilter = new IntentFilter();
		dialogfilter.addAction(QoeServiceUtil.BROADCAST_QOE_UPLOADLOG_RESULT);
		registerReceiver(qoeReceiver, dialogfilter);
	}

	public void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.title_left_btn);
		uploadButton = (Button) this.findViewById(R.id.uploadlogbtn); 
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_left_btn:
			selfFinish();
		break;
		case R.id.uploadlogbtn:
			// The button is recolored and disabled before the broadcast, and this class never
			// re-enables it.
			uploadButton.setBackgroundColor(getResources().getColor(R.color.fun_setting_title_bg));
			uploadButton.setEnabled(false);		
			Intent intent = new Intent("com.talletia.usmartview.qoe.UploadLog");
			// Type 2 travels in the "type" extra, and its meaning is decided by whatever receives
			// this action.
			intent.putExtra("type", 2);
			sendBroadcast(intent);
		break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploadlog);
		initViews();
		bindListeners();
		registerQoeReceiver();
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy, which matches the single
		// registration made in onCreate.
		unregisterReceiver(qoeReceiver);
		super.onDestroy();
	}
}
