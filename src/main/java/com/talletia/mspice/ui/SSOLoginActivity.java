/*
 * Single sign-on screen that, on creation, builds its login callback, message handler, views and
 * exit dialog, then starts a two-count ping to a host taken from a string resource. The ping
 * result is delivered as a message through the handler to SsoLoginMessageHandler. Once the service
 * binder connects, it registers the login callback and sends a login request built from stored
 * server addresses, the sign-on token and the device IP. jumpToMain opens the tablet or phone main
 * screen and unregisters the callback, and the back key shows a confirmation dialog instead of
 * leaving.
 */
package com.talletia.mspice.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.h.a.login.PingParams;
import com.talletia.mspice.h.a.login.PingRequest;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.uipad.MainPadActivity;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.NetworkUtil;

import java.util.List;

public class SSOLoginActivity extends ABinderActivity {

    static final String className = SSOLoginActivity.class.getSimpleName();
    /**
     * Created in initHandler; its messages are processed by SsoLoginMessageHandler, which holds
     * this activity.
     */
    protected Handler handler;

    TextView currentStatus;
    Spinner domainSpinner;
    PopupWindow domainPopup;
    private View popupView;
    private Button confirmButton;
    String[] domainNames;
    List<CsServerListBean> csServerList;
    private TextView returnSelectIp;

    ImageView contentView;
    private AlertDialog exitDialog;
    PingRequest loginClient;
    private IIraiLoginCallBack loginCallback;

    private void initViews() {
        contentView = (ImageView)findViewById(R.id.content_1);
        LayoutInflater lf = LayoutInflater.from(this);
        popupView = lf.inflate(R.layout.popupwindow_uniondomain, null);
        // The final true makes the popup focusable, so it takes touch and key input while shown.
        domainPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
        domainSpinner = (Spinner)popupView.findViewById(R.id.union_domain_spinner);
        confirmButton = (Button)popupView.findViewById(R.id.union_domain_confirm_button);

        currentStatus = (TextView)findViewById(R.id.current_status);
        returnSelectIp=(TextView)findViewById(R.id.return_select_ip);
        returnSelectIp.setOnClickListener(new SsoLoginClickListener(this));
    }

    private void initCallback() {
        loginCallback = new SsoLoginCallback(this);
    }

    private void initDialog() {
        exitDialog = new AlertDialog.Builder(this).setTitle(R.string.prompt)
            .setMessage(R.string.prompt_message_finish)
            .setPositiveButton(R.string.confirm, new LogoutDialogListener(this))
            .setNegativeButton(R.string.cancel, new DialogCancelListener(this)).create();
    }

    /**
     * Does nothing until iraiServiceBinderProxy exists. The callback is registered before login is
     * called so it is in place when the result comes back. The user name and token come from
     * WelcomeBusiness, addresses and ports come from the last values saved in SpUtils, and the
     * client address is the device's current IP.
     */
    public void loginIrai() {
        if (iraiServiceBinderProxy != null) {
            iraiServiceBinderProxy.addLoginCallBack(SSOLoginActivity.class, loginCallback);
            IraiUserInfoBean iraiUserInfoBean = new IraiUserInfoBean();
            iraiUserInfoBean.setUserName(WelcomeBusiness.getInstance().getBlankText());
            iraiUserInfoBean.setPassword("");
            iraiUserInfoBean.setTimepass("");
            iraiUserInfoBean.setIraiAddr(SpUtils.getLastIRAIIp());
            iraiUserInfoBean.setIpPort(SpUtils.getLastIpPort());
            iraiUserInfoBean.setIraiId(SpUtils.getLastIdAddress());
            iraiUserInfoBean.setClientAddr(NetworkUtil.getIPAddress(this));
            iraiUserInfoBean.setIraiPort(SpUtils.getLastIraiIpPort());
            iraiUserInfoBean.setVpnAddr(SpUtils.getLastVPNIp());
            iraiUserInfoBean.setUacAddr("");
            iraiUserInfoBean.setSsoToken(WelcomeBusiness.getInstance().getToken());
            iraiServiceBinderProxy.login(iraiUserInfoBean);
        }
    }

    /**
     * Returns null before initHandler has run.
     */
    public Handler getHandler() {
        return handler;
    }

    public void initHandler() {
        handler = new Handler(new SsoLoginMessageHandler(this));
    }

    /**
     * The callback is removed before the next screen starts, so later login events no longer reach
     * this activity; the activity itself is not finished here.
     */
    protected void jumpToMain() {
        Intent intent = new Intent();
        if (ClientUtil.isTablet(SSOLoginActivity.this)) {
            intent.setClass(getApplicationContext(), MainPadActivity.class);
        } else {
            intent.setClass(getApplicationContext(), MainActivity.class);
        }
        iraiServiceBinderProxy.removeLoginCallBack(SSOLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssologin);
        // The handler must exist before the ping starts, because the completion message is
        // obtained from it; reordering initHandler after the ping would dereference a null
        // handler.
        initCallback();
        initHandler();
        initViews();
        initDialog();
        loginClient = new PingRequest();
        PingParams pingParams = new PingParams();
        pingParams.count = 2;
        pingParams.host = getString(R.string.config_sso_ping_addr); // was "vpn-gateway.example"
        // The message obtained here, with what set to 3, is what the ping delivers on completion
        // for SsoLoginMessageHandler to process.
        loginClient.startPing(pingParams, handler.obtainMessage(3));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and only shows the exit dialog; every other key gets
        // the default handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitDialog.show();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /* =========Binder Callback begin============ */
    @Override
    public void onServiceBinderConnected(ComponentName name) {
        super.onServiceBinderConnected(name);

        // Login is started only from here, after the superclass call has run, when the service
        // connection is ready.
        iraiServiceBinderProxy.addLoginCallBack(SSOLoginActivity.class, loginCallback);
		loginIrai();
    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name) {
        super.onServiceBinderDisconnected(name);
    }
    /* =========Binder Callback end============ */

}
