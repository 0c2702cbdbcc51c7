/*
 * Verification-code login screen built on BaseVerificationCodeView. onCreate binds the views, sets
 * the back, retrieve and code-complete listeners, and builds a RequestBean from the launching
 * intent's extras. It then installs LandVerificationHandler as uiHandler and starts a countdown
 * for the code's valid time. getToken_zj4a always sends that stored request, and onDestroy cancels
 * the countdown.
 */
package com.talletia.mspice.uipad;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.ui.BaseVerificationCodeView;
import com.talletia.mspice.ui.VerificationCodeView.VerificationCodeView;
import com.talletia.mspice.ui.http.IraiCsService;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.ZxinosEncryptAction;

public class landVerificationActivity extends BaseVerificationCodeView
{
    final static String TAG = landVerificationActivity.class.getSimpleName();
    private ImageButton backButton;
    private VerificationCodeView codeView;
    TextView retrieveButton;
    TextView validTimeView;
    TextView retrieveText;


    /**
     * Valid time in seconds, read from the last system config.
     */
    private int validTime;
    /**
     * Built once in onCreate and always used by getToken_zj4a, whatever request the caller passes.
     */
    public RequestBean requestBean;

    CountDownTimer countDownTimer;

    /**
     * Replaces the base class's uiHandler with LandVerificationHandler; onCreate calls this after
     * initServiceCallBack.
     */
    public void initUiHandler()
    {
        Logcat.i(TAG, " initUiHandler begin");
        uiHandler = new LandVerificationHandler(landVerificationActivity.this);
    }

    @Override
    public void findView()
    {
        backButton = (ImageButton) findViewById(R.id.title_back_btn);
        codeView = (VerificationCodeView) findViewById(R.id.verificationCodeView);
        retrieveButton = (TextView) findViewById(R.id.retrievebtn);
        validTimeView = (TextView) findViewById(R.id.vailedTime);
        retrieveText = (TextView) findViewById(R.id.retrietext);
    }

    @Override
    public ResultBean getCsTokenfor4A()
    {
        return super.getCsTokenfor4A();
    }

    @Override
    public void getToken_zj4a(RequestBean requestBean)
    {
        // 始终使用本页面创建时构造的请求参数
        super.getToken_zj4a(this.requestBean);
    }



    @Override
    public void initView()
    {
        // The retrieve button starts enabled with white text, the same state
        // LandVerificationHandler restores on message 6.
        retrieveButton.setEnabled(true);
        retrieveButton.setTextColor(getResources().getColor(R.color.white));

        backButton.setOnClickListener(new VerificationLoginClickListener(this));
        retrieveButton.setOnClickListener(new VerificationRetrieveClickListener(this));
        codeView.setOnVerificationCodeCompleteListener(new VerificationCodeCompleteListener(this));

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        // findView must come before initView, which sets listeners on the views it finds.
        findView();

        initView();

        super.initServiceCallBack();
        requestBean = new RequestBean();
        // The 4A token extra is encoded before it is stored, and a missing port extra defaults to
        // 8080. Other missing string extras are stored as null.
        requestBean.setszjyd4atoken(ZxinosEncryptAction.encoder(getIntent().getStringExtra("auth4Atoken")));
        requestBean.setAddress(getIntent().getStringExtra("ipaddress"));
        requestBean.setPort(getIntent().getIntExtra("port", 8080));
        requestBean.setCagAddress(getIntent().getStringExtra("CagAddress"));
        requestBean.setCagPort(getIntent().getStringExtra("CagPort"));
        requestBean.setUserName(getIntent().getStringExtra("username"));
        requestBean.setUserpwd(getIntent().getStringExtra("Userpwd"));
        requestBean.setClientMac(getIntent().getStringExtra("mac"));
        
        initUiHandler();

        validTime = IraiCsService.getInstance().getLastSysConfig().getzjyd4aCodeLoginOnTimeout();
        Logcat.i(TAG, "mVaildTime=" + validTime);
        // Seconds times 1000 gives the timer's milliseconds: for example, 60 gives a 60000 ms
        // countdown ticking every 1000 ms.
        countDownTimer = new VerificationCountDownTimer(this , (validTime * 1000), 1000L);
        countDownTimer.start();
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy()
    {
        if (countDownTimer != null)
        {
            // Cancelled before super.onDestroy so no further ticks reach the finished screen.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
