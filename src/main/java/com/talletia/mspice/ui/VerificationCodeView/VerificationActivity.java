/*
 * Drives the verification-code step of login. onCreate copies the connection details and
 * credentials from the launching intent into one shared RequestBean, storing the token and later
 * the typed code in encoded form. It then starts a countdown whose length comes from the service's
 * last system config. A completed code is written into the bean and submitted through
 * getToken_zj4a. The retrieve button requests a fresh token on a worker thread and either stores
 * it and restarts the countdown or posts message 6 to uiHandler, which runs toasts and re-enables
 * the button on the UI thread.
 */
package com.talletia.mspice.ui.VerificationCodeView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.ui.BaseLoginActivity;
import com.talletia.mspice.ui.BaseVerificationCodeView;
import com.talletia.mspice.ui.LoginActivity;
import com.talletia.mspice.ui.http.IraiCsService;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.ToastAction;
import com.talletia.mspice.util.ZxinosEncryptAction;

public class VerificationActivity extends BaseVerificationCodeView {
	static final String TAG = VerificationActivity.class.getSimpleName();
	private ImageButton backbtn;
	private VerificationCodeView verificationCodeView;
	TextView retrievebtn;
	TextView vailedTimeView;
	TextView retrietext;
	public RequestBean mrequestBean;
	CountDownTimer mTimer;
	/**
	 * Timeout in seconds, read from the system config in onCreate and multiplied by 1000 to get
	 * the countdown length.
	 */
	private int mVaildTime;
	@Override
	public void findView() {
		backbtn = (ImageButton) findViewById(R.id.title_back_btn);
		verificationCodeView = (VerificationCodeView) findViewById(R.id.verificationCodeView);
		retrievebtn = (TextView) findViewById(R.id.retrievebtn);
		vailedTimeView = (TextView) findViewById(R.id.vailedTime);
		retrietext = (TextView) findViewById(R.id.retrietext);
	}

	@Override
	public ResultBean getCsTokenfor4A(){
		return super.getCsTokenfor4A();

	}
	@Override
	public void getToken_zj4a(RequestBean mrequestBean) {
		// Submits the activity's own mrequestBean field, not the argument, so the bean filled in
		// onCreate and the code listener is always the one sent.
		super.getToken_zj4a(this.mrequestBean);
	}

	public void initUiHandler(){
		// The handler is built on the UI thread, which lets the retrieve worker thread post its
		// failure message here for a toast.
		uiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
						// Message 6 re-enables the retrieve button, since its click disabled it,
						// and then shows the failure text.
						case 6:
                            retrievebtn.setEnabled(true);
                            retrievebtn.setTextColor(getResources().getColor(R.color.white));
							if (msg.obj != null ) {
								String failMsg = (String)msg.obj;
								Logcat.i(TAG, "handleMessage MSG_LOGIN_FAIL" + failMsg);
								// The toast is skipped only when all three hold: VPN mode is on,
								// the text ends with the unknown VPN error string, and it does not
								// mention the need to modify the password.
								if (!failMsg.contains(MyRInfo.getStringByID(R.string.need_to_modify_password))
										&& iraiServiceBinderProxy.isVpnMode()
										&& failMsg.endsWith(MyRInfo.getStringByID(R.string.VPN_SERVICE_UNKWON_ERROR))) {
									break;
								}
								ToastAction toastAction = new ToastAction();
								toastAction.makeToast(failMsg);
							}
							break;
						// Message 7 only toasts; objects that are not Strings are ignored.
						case 7:
							if (msg.obj != null && msg.obj instanceof String) {

								String successMsg = (String)msg.obj;
								Logcat.i(TAG, "handleMessage MSG_LOGIN_SUCEE" + successMsg);
								ToastAction toastAction = new ToastAction();
								toastAction.makeToast(successMsg);
							}
							break;
					}
				}
			}
		};
	}
	@Override
	public void initView() {
        retrievebtn.setEnabled(true);
        retrievebtn.setTextColor(getResources().getColor(R.color.white));
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(VerificationActivity.this, LoginActivity.class);
				// Clears the logging-in flag before returning to the login screen.
				BaseLoginActivity.setLogining(false);
				startActivity(intent);
				finish();
			}
		});

		retrievebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Greys out the button at once, so it stays disabled until message 6 or the
                // countdown's onFinish re-enables it.
                retrievebtn.setEnabled(false);
                retrievebtn.setTextColor(getResources().getColor(R.color.text_gray));
				// The token request runs off the UI thread; UI updates on failure go through
				// uiHandler.
				new Thread() {
					@Override
					public void run() {
						Logcat.i(TAG, "retrievebtn onClick");
						ResultBean auth4Atoken= getCsTokenfor4A();
						// Only result 4100001 is accepted; the message text then becomes the new
						// token, which is encoded into the request bean before the countdown
						// restarts.
						if (auth4Atoken != null && auth4Atoken.getResult() == 4100001) {
							auth4Atoken.set4aToken(auth4Atoken.getMesg());
							mrequestBean.setszjyd4atoken(ZxinosEncryptAction.encoder(auth4Atoken.get4aToken()));
							mTimer.start();
						} else {
							String failMsg = getResources().getString(R.string.getcodeFailed);
							Message msg = new Message();
							msg.obj = failMsg;
							msg.what = 6;
							uiHandler.sendMessage(msg);
						}
					}
				}.start();
			}
		});

		verificationCodeView.setOnVerificationCodeCompleteListener(new
				   	VerificationCodeView.OnVerificationCodeCompleteListener() {
			@Override
			public void verificationCodeIncomplete(String verificationCode) {
			}
			@Override
			public void verificationCodeComplete(String verificationCode) {
				// The code is encoded the same way as the token before it goes into the shared
				// bean.
				String code_encoder= ZxinosEncryptAction.encoder(verificationCode);
				mrequestBean.setzjyd4acode(code_encoder);
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				 // Only hides the keyboard when a focused view with a window token exists.
				 View view = getCurrentFocus();
				 if (view!=null&&view.getWindowToken()!=null) {
					 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				 }
				getToken_zj4a(mrequestBean);

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification);
		findView();
		// initView runs before mrequestBean, uiHandler and mTimer are assigned, so its listeners
		// must read them only when they fire.
		initView();
		super.initServiceCallBack();
		mrequestBean = new RequestBean();
		mrequestBean.setszjyd4atoken(ZxinosEncryptAction.encoder(getIntent().getStringExtra("auth4Atoken")));
		mrequestBean.setAddress(getIntent().getStringExtra("ipaddress"));
		// A missing port extra falls back to 8080.
		mrequestBean.setPort(getIntent().getIntExtra("port", 8080));
		mrequestBean.setCagAddress(getIntent().getStringExtra("CagAddress"));
		mrequestBean.setCagPort(getIntent().getStringExtra("CagPort"));
		mrequestBean.setUserName(getIntent().getStringExtra("username"));
		mrequestBean.setUserpwd(getIntent().getStringExtra("Userpwd"));
		mrequestBean.setClientMac(getIntent().getStringExtra("mac"));
		initUiHandler();
		mVaildTime=IraiCsService.getInstance().getLastSysConfig().getzjyd4aCodeLoginOnTimeout();
		Logcat.i(TAG,"mVaildTime="+mVaildTime);
		// With a 60 second timeout this is 60000 ms ticking each second; integer division shows
		// 4500 ms remaining as 4s.
		mTimer = new CountDownTimer(mVaildTime*1000,1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				retrievebtn.setEnabled(false);
				retrievebtn.setTextColor(getResources().getColor(R.color.text_gray));
				retrievebtn.setVisibility(View.GONE);
				vailedTimeView.setVisibility(View.VISIBLE);
				retrietext.setVisibility(View.VISIBLE);
				vailedTimeView.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish(){
                retrievebtn.setEnabled(true);
                retrievebtn.setTextColor(getResources().getColor(R.color.white));
				retrievebtn.setVisibility(View.VISIBLE);
				vailedTimeView.setVisibility(View.GONE);
				retrietext.setVisibility(View.GONE);
				cancel();
			}
		};
		mTimer.start();
	}
	@Override
	protected void onDestroy() {
		// Stops pending ticks from updating views after the activity is destroyed.
		mTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
