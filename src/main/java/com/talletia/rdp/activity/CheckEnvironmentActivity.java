/*
 * Shows two connectivity checks: whether the device has any connected network, and whether the
 * server named by the adIp and adPort extras answers on the CN check path. onCreate binds the
 * views and starts the server request. The reply arrives in mHandler as message 0, which marks the
 * server reachable when the body contains "result". The handler then runs the local network check
 * and sets each button's drawable and text color from the two outcomes. The OK button only closes
 * the screen.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.rdp.entity.LoginInfo;
import com.talletia.rdp.util.ConnectPaths;
import com.talletia.rdp.util.HttpTaskAction;

public class CheckEnvironmentActivity extends Activity {
	public Button workButton;
	private Context context;
	public TextView netTextView,cnTextView;
	public Button confrimButton,cnbutton;
	HttpTaskAction httpTaskAction;
	private Intent intent;
	private Bundle bundle;
	private String data;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
 				String data = msg.obj.toString();
				Log.e("ERROR", "handmessage isCNConnect data:" + data);
				// Any reply containing the text "result" anywhere counts as reachable; its value
				// is not inspected.
				if (data != null && data.contains("result")) {
					checkResult = true;
					Log.e("ERROR", "msg result:checkResult=" + checkResult);
				} 
				else {
					checkResult = false;
				}
				hasChecked = false;
				// The device check runs only here, after the server reply arrives, so both
				// indicators update together.
				if (isConnect()) {
					workButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_choose_clik));
				} else {
					// Red text marks a failed check; the success branch leaves the text color
					// unchanged.
					netTextView.setTextColor(Color.RED);
					workButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_ok));
				}
				
				if(checkResult){
					cnbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_choose_clik));
				} else {
					cnTextView.setTextColor(Color.RED);
					cnbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_ok));
					
				}
				break;
			}
		};
	};
	private String urlStr;
	boolean checkResult = false;

	/**
	 * Needs the intent set by onCreate; it reads the extras from that intent, so a launch without
	 * extras fails here.
	 */
	public void isCNConnect() {
		bundle = intent.getExtras();
		String adServer = bundle.getString("adIp");
		String adPort = bundle.getString("adPort");
		String requestType = LoginInfo.getLoginInfo().getRequestType();
		if ("".equals(requestType)) {
			requestType = "http";
		}
		urlStr = requestType + "://" + adServer + ":" + adPort
				+ ConnectPaths.CN_CHECK_PATH;
		Log.e("ERROR", "isCNConnect urlStr:" + urlStr);
        
		 new SendRequestData(mHandler, urlStr);
		Log.e("ERROR", "isCN result:checkResult=" + checkResult);

	}

	boolean hasChecked = true;

	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. It returns
	 * false when the connectivity service is missing or nothing is connected. It uses context, so
	 * it must run after onCreate has set that field.
	 */
	public boolean isConnect() {
		boolean result = false;
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn == null)
			return result;
		NetworkInfo[] infos = conn.getAllNetworkInfo();
		if (infos != null) {
			for (NetworkInfo info : infos) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkecviroment);
		intent = this.getIntent();
		httpTaskAction = new HttpTaskAction();
		// Application context kept for isConnect's system-service lookup.
		context = getApplicationContext();
		workButton = (Button) findViewById(R.id.workbutton);
		netTextView = (TextView) findViewById(R.id.netresult);
		cnTextView = (TextView) findViewById(R.id.cnresult);
		cnbutton = (Button) findViewById(R.id.cnbutton);
		confrimButton = (Button) findViewById(R.id.ok);
		
		// Starts the server check only after every view is bound, because the handler updates them
		// when the reply comes in.
		this.isCNConnect();
		
		confrimButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CheckEnvironmentActivity.this.finish();
			}
		});
	}
}
