/*
 * Shows a splash screen with a localized background and a version label, optionally starts log
 * capture from a saved debug flag, and stores the version code in a shared global. It then
 * animates a progress bar for about a second before opening RemoteDeskActivity. A worker thread
 * advances the shared counter field and posts messages to a main-thread Handler, which copies
 * counter into the bar.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.MyApplication;
import com.talletia.rdp.util.ConnectPaths;
import com.talletia.rdp.util.NetworkUtil;

public class WelcomeActivity extends Activity {

	private static final String TAG = WelcomeActivity.class.getSimpleName();

	private TextView welcom_version;
	private RelativeLayout welcom_bg;
	private String versionname;


	/**
	 * Milliseconds slept per progress step, so 100 steps take roughly one second.
	 */
	static int times = 10;// 为了控制进度条的speed


	// ----- progressBar
	private static final int GUI_STOP_NOTIFIER = 0x0;
	private static final int GUI_THREADING_NOTIFIER = 0x1;
	Handler msgHandler;
	/**
	 * Written by the worker thread and read on the main thread, so the bar shows whatever value is
	 * current when a message is handled.
	 */
	int counter;

	private TextView welcome_note ;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏

		// 加载布局文件
		setContentView(R.layout.welcome);
		welcome_note = (TextView) findViewById(R.id.welcomeActivity_note);
		welcom_version = (TextView) findViewById(R.id.welcom_version);
		welcom_bg = (RelativeLayout) findViewById(R.id.widget31);
		if (NetworkUtil.isChinese(this)){
			welcom_bg.setBackgroundResource(R.drawable.open);


		}else {
			welcom_bg.setBackgroundResource(R.drawable.open_en);

		}

		try {
			// If the lookup fails, versionname stays null and the label ends with the text null.
			versionname = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName
					+ "_"
					+ this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		welcom_version.setText(this.getResources().getString(R.string.version)
				+ versionname);
		SharedPreferences share2=getSharedPreferences("zte_remote",Context.MODE_PRIVATE);
		boolean bRet =share2.getBoolean("debug", false);
		// Log capture starts only when a debug flag of true was saved under this preferences file.
		if(bRet){
			MyApplication.startLogcat();
		}
		initGlobal();

		NetworkUtil.init(this);
		// Must run after setContentView, because it looks up the progress bar in the loaded
		// layout.
		toMain();

	}

	private void initGlobal() {
		try {

			ConnectPaths.versionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void toMain() {

		final Intent intent = new Intent(
				WelcomeActivity.this,
				RemoteDeskActivity.class);
		final ProgressBar bar = (ProgressBar) findViewById(R.id.progress_horizontal);
		bar.setMax(100);
		bar.setProgress(0);
		// Created on the main thread inside onCreate, so handleMessage runs on the UI thread;
		// GUI_STOP_NOTIFIER messages fall through the switch and change nothing.
		msgHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case GUI_THREADING_NOTIFIER:
					bar.setProgress(counter);
					break;

				}
				super.handleMessage(msg);
			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Steps 1 to 99 post progress updates, and step 100 navigates instead.
				for (int i = 1; i <= 100; i++) {
					try {
						counter = i;
						Thread.sleep(times);
						if (i == 100) {
							Message m = new Message();
							m.what = GUI_STOP_NOTIFIER;
							msgHandler.sendMessage(m);
							
							// Skips launching the next screen if this activity is already
							// finishing, for example after back was pressed.
							if (!WelcomeActivity.this.isFinishing()) {
								startActivity(intent);
								WelcomeActivity.this.finish();
							}
						} else {
							Message m = new Message();
							m.what = GUI_THREADING_NOTIFIER;
							msgHandler.sendMessage(m);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}).start();
	}

	// Set the parameter to default
	void setStandardResolution() {
		try {
			int versionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
			SharedPreferences setting2 = PreferenceManager
					.getDefaultSharedPreferences(this);
			// A missing VERSION_KEY reads as 0. For example, with stored 5 and installed 6,
			// resolution resets to "100" once, and 6 is then stored.
			if (versionCode > setting2.getInt("VERSION_KEY", 0)) {
				getSharedPreferences("zte_remote", MODE_WORLD_READABLE).edit()
						.putString("resolution", "100").commit();
				setting2.edit().putInt("VERSION_KEY", versionCode).commit();

			}

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

}
