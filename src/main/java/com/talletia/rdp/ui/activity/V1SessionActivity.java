package com.talletia.rdp.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.freerdp.freerdpcore.services.LibFreeRDP;
import com.talletia.mobile.R;

/**
 * RDP session screen: connects to the desktop named by the extras (ip, username, password,
 * domain, ...) on port 3389 through the RDP engine and shows the remote desktop. Subclasses put
 * their own views into sessionContainer and follow the session through the onSession* hooks.
 * The result is RESULT_OK when a session ends and RESULT_CANCELED when it could not start.
 */
public class V1SessionActivity extends Activity implements LibFreeRDP.EventListener {
	private static final String TAG = "V1SessionActivity";
	public static final int RDP_PORT = 3389;

	protected ViewGroup sessionContainer;
	protected long sessionInstance;
	protected String ip;
	protected String username;
	protected String password;
	protected String domain;
	protected int desktopType;
	private ProgressDialog progressDialog;
	private boolean paused = false;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		ip = extras.getString("ip", "");
		username = extras.getString("username", "");
		password = extras.getString("password", "");
		domain = extras.getString("domain", "");
		desktopType = extras.getInt("desktop_type", 0);

		FrameLayout root = new FrameLayout(this);
		View desktopView = new View(this);
		desktopView.setBackgroundColor(Color.BLACK);
		root.addView(desktopView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		sessionContainer = new FrameLayout(this);
		root.addView(sessionContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);

		onSessionViewCreate();

		LibFreeRDP.setEventListener(this);
		sessionInstance = LibFreeRDP.newInstance(this);
		Log.d(TAG, "connect " + ip + ":" + RDP_PORT + " type " + desktopType);
		if (!LibFreeRDP.setConnectionInfo(sessionInstance, ip, RDP_PORT, username, password, domain)) {
			OnConnectionFailure(sessionInstance);
			return;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCancelable(false);
		progressDialog.show();
		LibFreeRDP.connect(sessionInstance);
	}

	/** Called once the session views exist (before connecting). */
	public void onSessionViewCreate() {
	}

	/** Called when the desktop is connected and shown. */
	public void onSessionShown() {
	}

	/** Called when the screen leaves the foreground. */
	public void onSessionPause() {
	}

	/** Called when the screen comes back after onSessionPause. */
	public void onSessionResume() {
	}

	public void showCombKeyPanel(int i) {
	}

	public void hideCombKeyPanel(int i) {
	}

	public void showHelpPopup() {
	}

	public void refreshCombKeyLabels() {
	}

	/** The combination-key bar of the subclass: touches on it stay on it, off the desktop beneath. */
	public void settableCombKey(RelativeLayout layout) {
		layout.setClickable(true);
	}

	/** Sends a key combination such as "ctrl+alt+del" to the desktop. */
	public boolean sendKeys(String keys) {
		return LibFreeRDP.sendKeys(sessionInstance, keys);
	}

	/** Ends the session; the screen closes when the engine reports the disconnect. */
	public void disconnect() {
		if (!LibFreeRDP.disconnect(sessionInstance)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void OnConnectionSuccess(long instance) {
		if (instance != sessionInstance) {
			return;
		}
		dismissProgress();
		onSessionShown();
	}

	@Override
	public void OnConnectionFailure(long instance) {
		if (instance != sessionInstance) {
			return;
		}
		dismissProgress();
		Toast.makeText(this, R.string.error_rdp_connection_failed, Toast.LENGTH_LONG).show();
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void OnDisconnected(long instance) {
		if (instance != sessionInstance) {
			return;
		}
		setResult(RESULT_OK);
		finish();
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		disconnect();
	}

	@Override
	protected void onPause() {
		paused = true;
		onSessionPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
			onSessionResume();
		}
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		LibFreeRDP.freeInstance(sessionInstance);
		super.onDestroy();
	}
}
