/*
 * Drives a VPN login through the gateway SDK. startVpn stores the credentials and turns the
 * gateway address into an HTTPS URL. A background thread then fetches a UAC token for the user,
 * which is cached per user name, and the main-thread handler starts a password login whose
 * username packs the user name and a timestamp request id. The SDK answers through the listener
 * methods. Extra auth steps open a dialog built for each auth type, and commitAdditional sends its
 * input back to the SDK. Outcomes reach the callback as one shared ResultBean with a numeric
 * result code. startVpn must run first, because it sets the activity, credentials and URL that
 * every later step reads.
 */
package com.talletia.mspice.SangforVpn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sangfor.ssl.BaseMessage;
import com.sangfor.ssl.ChallengeMessage;
import com.sangfor.ssl.ChangePswMessage;
import com.sangfor.ssl.IConstants;
import com.sangfor.ssl.LoginResultListener;
import com.sangfor.ssl.OnStatusChangedListener;
import com.sangfor.ssl.RandCodeListener;
import com.sangfor.ssl.SFException;
import com.sangfor.ssl.SangforAuthManager;
import com.sangfor.ssl.SmsMessage;
import com.sangfor.ssl.StatusChangedReason;
import com.sangfor.ssl.common.ErrorCode;
import com.talletia.mobile.R;
import com.talletia.mspice.AppEnv;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.VPNResultBean;
import com.talletia.mspice.http.HttpsPostJson;
import com.talletia.mspice.http.invoker.InetAddressInvoker;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.NetworkUtil;
import com.talletia.mspice.util.StringAction;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the SDK's login listener and its random-code listener, so SDK results arrive on
 * this object's methods once initLoginParms or the random-code dialog registers it.
 */
public class SangForVPNAction implements LoginResultListener, RandCodeListener {
    public static final String TAG = SangForVPNAction.class.getSimpleName();
    /**
     * Passed as is to setAuthConnectTimeOut before each login attempt.
     */
    public static final int DEFAULT_CONNECT_TIME_OUT = 5;
    private static final int PASS_TYPE_DEFAULT = 1;
    private static final int PASS_TYPE_TOKEN = 1;
    private static final int PASS_TYPE_TIME = PASS_TYPE_TOKEN << 1;
    private static final int DIALOG_CERTFILE_REQUESTCODE = 34;
    private static final String SYS_CODE_DEFAULT = "d";
    private static final int DEFAULT_SMS_COUNTDOWN = 30;
    /**
     * Only stored and returned by the accessors below; nothing else in this class reads it.
     */
    private Handler handler = null;
    private SangforAuthManager mSFManager = null;
    /**
     * Fixed to L3VPN and passed to every password login; no code here changes it.
     */
    private IConstants.VPNMode mVpnMode = IConstants.VPNMode.L3VPN;
    private String mVpnAddress = "";
    private URL mVpnAddressURL = null;
    private String mUserName = "";
    private String mUserPassword = "";
    private String mTimePassword = "";
    private String mUACToken = "";
    private String loginClientIp = "";
    private ImageView mRandCodeView = null;
    private EditText mCertPathDialogEditView = null;
    private Activity attachActivity;
    private ProgressDialog mProgressDialog = null;
    /**
     * Seconds left for the SMS resend button, taken from the server's countdown or
     * DEFAULT_SMS_COUNTDOWN when that is negative.
     */
    private int mSmsRefreshTime = DEFAULT_SMS_COUNTDOWN;
    private AlertDialog mDialog;
    private ISangForVPNCallBack sfVPNCallBack;
    private MyHandler myHandler;
    /**
     * Maps a gateway address to its resolved IP; filled only by the MSG_GET_IP_ADDR branch of
     * MyHandler.
     */
    private Map<String, String> vpnAddrMap;
    /**
     * Maps user name to UAC token so that a repeated startVpn for the same user skips the token
     * request.
     */
    private Map<String, String> uacTokenMap;
    /**
     * One instance is reused for every report, so the callback sees the same object each time with
     * its result and message overwritten.
     */
    private ResultBean resultBean;
    private InetAddressInvoker inetAddressInvoker;
    /**
     * Guards addStatusChangedListener so the SDK gets at most one status listener from this
     * instance, however many logins are started.
     */
    private boolean statusListenerAdded = false;

    public void setHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Used only by the holder, which leaves the singleton without a callback.
     */
    private SangForVPNAction() {
        this(null);
    }

    /**
     * Must run on a thread with a Looper, because the no-argument Handler constructor binds
     * MyHandler to the current thread's looper. Token results are later handled on that thread.
     */
    public SangForVPNAction(ISangForVPNCallBack sfVPNCallBack) {
        this.sfVPNCallBack = sfVPNCallBack;
        this.myHandler = new MyHandler();
        this.vpnAddrMap = new HashMap<String, String>();
        this.uacTokenMap = new HashMap<String, String>();
        this.resultBean = new VPNResultBean();
        this.mSFManager = SangforAuthManager.getInstance();
        inetAddressInvoker = new InetAddressInvoker();

        // Registers this app's package with the SDK so its traffic may use the L3VPN tunnel.
        List<String> whiteList = new ArrayList<String>();
        Logcat.d(TAG, "packageName = " + AppEnv.getPackageName2());
        whiteList.add(AppEnv.getPackageName2()); //设置当前App可用L3VPN通道
        SangforAuthManager.getInstance().addAllowedL3VPNApps(whiteList);
    }

    /**
     * The holder creates the instance lazily on the first getInstance call. It uses the private
     * constructor, which sets the instance up with no callback.
     */
    private static class SFVPNActionHolder {
        private static final SangForVPNAction instance = new SangForVPNAction();
    }

    /**
     * The holder class gives lazy, thread-safe creation by itself, so the synchronized modifier
     * only adds locking to each call.
     */
    public static synchronized SangForVPNAction getInstance() {
        return SFVPNActionHolder.instance;
    }

    /**
     * Returns true only for VPNONLINE. Any other status, or a null manager, gives false.
     */
    public boolean ifOnLine() {
        boolean flag = false;
        if (mSFManager != null) {
            IConstants.VPNStatus status = mSFManager.queryStatus();
            if (status == IConstants.VPNStatus.VPNONLINE) {
                flag = true;
            } else if (status == IConstants.VPNStatus.VPNOFFLINE) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * The shorter overloads fill in the defaults in a chain: an empty time password, the device's
     * local IP, then port 443.
     */
    public void startVpn(Activity attachActivity, String vpnAddr, String username, String password) {
        startVpn(attachActivity, vpnAddr, username, password, "");
    }

    public void startVpn(Activity attachActivity, String vpnAddr, String username, String password, String timePass) {
        startVpn(attachActivity, vpnAddr, username, password, timePass, NetworkUtil.getLocalIP());
    }

    public void startVpn(Activity attachActivity, String vpnAddr, String username, String password, String timePass, String clientAddr) {
        startVpn(attachActivity, vpnAddr, username, password, timePass, clientAddr, 443);
    }

    /**
     * Stores all inputs in fields that the token thread and the login step read later. Address
     * errors are reported as result 1 and stop the flow before any network call.
     */
    public void startVpn(Activity attachActivity, String vpnAddr, String username, String password, String timePass, String clientAddr, int port) {
        mVpnAddress = vpnAddr;
        mUserName = username;
        mUserPassword = password;
        mTimePassword = timePass;
        loginClientIp = clientAddr;
        this.attachActivity = attachActivity;
        // A null or blank client address falls back to the device's local IP, so the token request
        // always carries an address.
        if (loginClientIp == null || loginClientIp.trim().length() == 0) {
            loginClientIp = NetworkUtil.getLocalIP();
        }
        Log.d(TAG, "LocalIP============" + NetworkUtil.getLocalIP());
        Log.d(TAG, "startVpn : vpnAddr = " + vpnAddr + ", username = " + username +
                ", password = , timePass = " + ",clientAddr=" + clientAddr);
        // substitute fixed gateway addresses; empty input falls back to the default gateway
        if (mVpnAddress != null && mVpnAddress.trim().length() != 0) {
            if ("203.0.113.1".equals(mVpnAddress)) {
                mVpnAddress = MyRInfo.getStringByID(R.string.config_sangfor_vpn_gateway2_addr); // was "203.0.113.2"
            } else if ("203.0.113.3".equals(mVpnAddress)) {
                mVpnAddress = MyRInfo.getStringByID(R.string.config_sangfor_vpn_gateway4_addr); // was "203.0.113.4"
            } else if ("203.0.113.5".equals(mVpnAddress)) {
                mVpnAddress = MyRInfo.getStringByID(R.string.config_sangfor_vpn_addr); // was "203.0.113.6"
            }
        } else {
            mVpnAddress = MyRInfo.getStringByID(R.string.config_sangfor_vpn_addr); // was "203.0.113.6"
        }
        try {
            if (!mVpnAddress.startsWith("https://")) {
                if (mVpnAddress.indexOf("//") != -1) {
                    resultBean.setResult(1);
                    resultBean.setMesg(MyRInfo.getStringByID(R.string.sf_vpn_address_invalid));
                    if (sfVPNCallBack != null) {
                        sfVPNCallBack.onSangForVpnCallBack(resultBean);
                    }
                    return;
                }
                mVpnAddress = "https://" + mVpnAddress;
            }
            mVpnAddressURL = new URL(mVpnAddress);
            if (mVpnAddressURL.getPort() == -1 && port != mVpnAddressURL.getDefaultPort()) {
                mVpnAddressURL = new URL(mVpnAddressURL.getProtocol(), mVpnAddressURL.getHost(), port, mVpnAddressURL.getFile());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            resultBean.setResult(1);
            resultBean.setMesg(MyRInfo.getStringByID(R.string.sf_vpn_address_invalid));
            if (sfVPNCallBack != null) {
                sfVPNCallBack.onSangForVpnCallBack(resultBean);
            }
            return;
        }
        startVPNInitAndLogin();
    }

    /**
     * Logs out through the stored manager, or through the SDK singleton if the field is null.
     */
    public void stopVpn() {
        Log.d(TAG, "stopVpn");
        if (mSFManager != null) {
            mSFManager.vpnLogout();
        } else {
            SangforAuthManager.getInstance().vpnLogout();
        }
    }

    /**
     * Called before every login, but registers only once. The toast uses attachActivity, so it
     * shows on whichever activity the latest startVpn supplied.
     */
    private void addStatusChangedListener() throws SFException {
        if (statusListenerAdded) {
            return;
        }
        mSFManager.addStatusChangedListener(new OnStatusChangedListener() {

            @Override
            public void onStatusCallback(IConstants.VPNStatus status, StatusChangedReason reason) {
                String statusString = "";
                switch (status) {
                    case VPNONLINE:
                        statusString = MyRInfo.getStringByID(R.string.sf_vpn_status_online);
                        break;
                    case VPNOFFLINE:
                        statusString = MyRInfo.getStringByID(R.string.sf_vpn_status_offline);
                        break;
                    case VPNRECONNECTED:
                        statusString = MyRInfo.getStringByID(R.string.sf_vpn_status_reconnected);
                        // A reconnect is also reported to the callback as result 4. Online and
                        // offline only produce a toast.
                        resultBean.setResult(4);
                        resultBean.setMesg(" VPN is reconnect");
                        Logcat.e(TAG, "VPN is reconnect=======" + new Date());
                        if (sfVPNCallBack != null) {
                            sfVPNCallBack.onSangForVpnCallBack(resultBean);
                        }
                        break;
                    default:
                        break;
                }
                // Unknown statuses leave statusString empty, so an empty toast is shown.
                Toast.makeText(attachActivity, statusString, Toast.LENGTH_SHORT).show();
            }
        });
        statusListenerAdded = true;
    }

    /**
     * A cached token for mUserName skips the network round trip. Otherwise the token is fetched
     * off the main thread and handed to MyHandler, which calls startVPNInitAndLogin2 from the
     * handler's thread.
     */
    private void startVPNInitAndLogin() {
        if (!uacTokenMap.containsKey(mUserName)) {
            new Thread() {
                @Override
                public void run() {
                    // Clears the shared field itself, so later token requests in this instance
                    // also go without a time password.
                    if (!SpUtils.isNeedTimePassword()) {
                        mTimePassword = "";
                    }
                    Map<String, String> map = HttpsPostJson.getUACToken(mUserName, mUserPassword, mTimePassword, loginClientIp);
                    Message msg = myHandler.obtainMessage(MyHandler.MSG_GET_UAC_TOKEN);
                    Bundle data = new Bundle();
                    // If the request returns null the bundle stays empty, its token reads back as
                    // null, and the handler reports result 9.
                    if (map != null) {
                        data.putString("code", map.get("code"));
                        data.putString("token", map.get("token"));
                        data.putString("errorMsg", map.get("errorMsg"));
                    }
                    msg.setData(data);
                    myHandler.sendMessage(msg);
                }
            }.start();
        } else {
            mUACToken = uacTokenMap.get(mUserName);
            startVPNInitAndLogin2();
        }
    }

    /**
     * Fetches a fresh token synchronously with the fields set by the last startVpn, without
     * reading or updating uacTokenMap.
     */
    public Map<String, String> getToken() {
        return HttpsPostJson.getUACToken(mUserName, mUserPassword, mTimePassword, loginClientIp);
    }

    /**
     * Requires mUACToken and mVpnAddressURL to be set already. If the activity is finishing,
     * nothing happens and no result is reported.
     */
    private void startVPNInitAndLogin2() {
        if (!attachActivity.isFinishing()) {
            initLoginParms();
            try {
                addStatusChangedListener();
                // The pattern yields a 15-character request id, down to milliseconds.
                SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmssSSS");
                String szRequestID = df.format(new Date());

                // auth user name: length-prefixed user name and request id, followed by the system code
                String szAuthUsername = String.format("%c%s%c%s",
                        Integer.valueOf(mUserName.length()), mUserName,
                        Integer.valueOf(szRequestID.length()), szRequestID);
                // For user "bob" the name becomes the character with code 3, then "bob", then the
                // character with code 15, then the 15-digit request id, and finally the system
                // code "d".
                szAuthUsername += SYS_CODE_DEFAULT;
                String szAuthPassword = mUACToken;
                Logcat.d(TAG, "startPasswordAuthLogin*****mVpnMode:" +
                        mVpnMode + ",mVpnAddressURL:" + mVpnAddressURL + ",\nuserName:**" + szAuthUsername + ",userPassword:" + "");
                // Only starts the login. The outcome arrives later through onLoginSuccess,
                // onLoginFailed or onLoginProcess.
                mSFManager.startPasswordAuthLogin(attachActivity.getApplication(), attachActivity, mVpnMode,
                        mVpnAddressURL, szAuthUsername, szAuthPassword);
            } catch (SFException e) {
                Log.i(TAG, "SFException:%s", e);
                resultBean.setResult(8);
                resultBean.setMesg(e.getMessage());
                if (sfVPNCallBack != null) {
                    sfVPNCallBack.onSangForVpnCallBack(resultBean);
                }
            }
        }
    }

    /**
     * Registers this object as the login listener before each login. A registration failure is
     * only logged and the login still proceeds.
     */
    private void initLoginParms() {
        Log.d(TAG, "initloginparms");
        try {
            mSFManager.setLoginResultListener(this);
        } catch (SFException e) {
            Log.i(TAG, "SFException:%s", e);
        }
        mSFManager.setAuthConnectTimeOut(DEFAULT_CONNECT_TIME_OUT);
    }

    /**
     * Password-invalid errors get a local message; any other code passes the SDK's text through.
     * Every failure is result 8.
     */
    @Override
    public void onLoginFailed(ErrorCode errorCode, String errMsg) {
        Log.e(TAG, "***************vpn onloginfailed " + errMsg);
        String msg = errMsg;
        // Compares the numeric values of the two codes rather than the enum references.
        if (ErrorCode.SF_ERROR_PASSWOR_INVALID.value() == errorCode.value()) {
            msg = MyRInfo.getStringByID(R.string.username_pw_command_error);
        }
        resultBean.setResult(8);
        resultBean.setMesg(msg);
        if (sfVPNCallBack != null) {
            sfVPNCallBack.onSangForVpnCallBack(resultBean);
        }
    }

    /**
     * The SDK asks for another auth step. A toast names the step, then a fresh dialog for that
     * type replaces any open one; createAuthDialog sets mDialog before it is shown.
     */
    @Override
    public void onLoginProcess(int nextAuthType, BaseMessage msg) {
        Log.e(TAG, "***************tester vpnonLoginProcess");
        Toast.makeText(attachActivity, attachActivity.getString(R.string.next_auth_text) + SFUtils.getAuthTypeDescription(nextAuthType),
                Toast.LENGTH_SHORT).show();

        final SangforAuthDialog sfaDialog = new SangforAuthDialog(attachActivity);
        createAuthDialog(sfaDialog, nextAuthType, msg);
        mDialog.show();
    }

    /**
     * Reports result 0 with the localized success message.
     */
    @Override
    public void onLoginSuccess() {
        Log.e(TAG, "***************vpn onLoginSuccess***************");

        resultBean.setResult(0);
        resultBean.setMesg(MyRInfo.getStringByID(R.string.sf_vpn_login_success));
        if (sfVPNCallBack != null) {
            sfVPNCallBack.onSangForVpnCallBack(resultBean);
        }
    }

    /**
     * Works only after createDialogView has handled type 22, since that case assigns mRandCodeView
     * and registers this listener.
     */
    @Override
    public void onShowRandCode(Drawable drawable) {
        Log.d(TAG, " ShowRandCode");
        mRandCodeView.setImageDrawable(drawable);
    }

    /**
     * Inflates the layout for the auth type and wires type-specific widgets. Types 0, 2, 6, 18, 20
     * and 22 have setup; others return the bare view. The view is later read back by
     * commitAdditional with the same type.
     */
    public View createDialogView(int aythtype, final int layoutID, BaseMessage msg) {
        LayoutInflater inflater = attachActivity.getLayoutInflater();
        final View dialogView = inflater.inflate(layoutID, null);
        switch (aythtype) {
            case 0:
                // Stored in a field because commitAdditional reads the certificate path from it
                // rather than from dialogView.
                mCertPathDialogEditView = (EditText) dialogView.findViewById(R.id.et_sf_cert_path);
                TextView tvCertPath = (TextView) dialogView.findViewById(R.id.tv_sf_cert_select);
                tvCertPath.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The chosen file comes back through the attached activity's
                        // onActivityResult with request code 34.
                        openSystemFile(DIALOG_CERTFILE_REQUESTCODE);
                    }
                });
                break;

            case 2:
                TextView tvTel = (TextView) dialogView.findViewById(R.id.tv_sf_sms_phone);
                final Button btnGetVerficationCode = (Button) dialogView
                        .findViewById(R.id.btn_sf_sms_get_code);
                String smsPhoneNum = "";

                if (msg instanceof SmsMessage) {
                    smsPhoneNum = ((SmsMessage) msg).getPhoneNum();
                }
                if (TextUtils.isEmpty(smsPhoneNum)) {
                    tvTel.setText(R.string.sf_sms_code_prompt);
                } else {
                    tvTel.setText(attachActivity.getString(R.string.sf_sms_code_sent_to) + smsPhoneNum);
                }
                // Starts the resend countdown with the server's value as soon as the dialog is
                // built, so the button is disabled at first.
                smsCountDownTimer(btnGetVerficationCode, ((SmsMessage) msg).getCountDown());
                btnGetVerficationCode.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Asks the SDK for a new SMS code off the main thread. A non-null reply
                        // restarts the countdown with its new value.
                        new AsyncTask<Void, Void, SmsMessage>() {

                            @Override
                            protected SmsMessage doInBackground(Void... params) {
                                SmsMessage msg = mSFManager.reacquireSmsCode();
                                return msg;
                            }

                            @Override
                            protected void onPostExecute(SmsMessage result) {
                                if (result != null)
                                    smsCountDownTimer(btnGetVerficationCode, result.getCountDown());
                            }
                        }.execute();
                    }
                });
                break;
            case 6:
                TextView tvReminder = (TextView) dialogView.findViewById(R.id.tv_sf_challenge);
                String challengeMsg = "";
                if (msg instanceof ChallengeMessage) {
                    challengeMsg = ((ChallengeMessage) msg).getChallengeMsg();
                }
                if (TextUtils.isEmpty(challengeMsg)) {
                    tvReminder.setText(R.string.sf_challenge_prompt);
                } else {
                    tvReminder.setText(attachActivity.getString(R.string.sf_challenge_question) + challengeMsg);
                }
                break;
            case 18:
            // Both password-change types share one layout with a policy text. 18 is committed with
            // the new password only, 20 also with the old one.
            case 20:
                TextView tvPolicy = (TextView) dialogView.findViewById(R.id.tv_sf_password_policy);
                String Policymsg = "";
                if (msg instanceof ChangePswMessage) {
                    Policymsg = ((ChangePswMessage) msg).getPolicyMsg();
                }
                if (TextUtils.isEmpty(Policymsg)) {
                    tvPolicy.setText(R.string.sf_new_password_prompt);
                } else {
                    tvPolicy.setText(attachActivity.getString(R.string.sf_password_policy) + "\n" + Policymsg);
                }
                break;
            case 22:
                mRandCodeView = (ImageView) dialogView.findViewById(R.id.iv_sf_rand_code);
                try {
                    // The listener is registered before the image is requested, so onShowRandCode
                    // can receive the first image.
                    mSFManager.setRandCodeListener(this);
                } catch (SFException e1) {
                    com.sangfor.bugreport.logger.Log.info(TAG, "SFException:%s", e1);
                }
                mSFManager.reacquireRandCode();
                // Each tap on the image requests a new random code, which arrives through
                // onShowRandCode.
                mRandCodeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mSFManager.reacquireRandCode();

                    }
                });
                break;
            default:
                break;
        }
        return dialogView;
    }

    /**
     * Opens the system picker for any openable file type.
     */
    private void openSystemFile(int requestcode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        attachActivity.startActivityForResult(intent, requestcode);
    }

    /**
     * Each call starts a new timer on the same button. For a time of 60, the timer runs 60000 ms,
     * ticking each second with the whole seconds left in grey and the button unclickable; at the
     * end it restores the label, black text and clicking.
     */
    private void smsCountDownTimer(final Button button, int time) {
        mSmsRefreshTime = time < 0 ? DEFAULT_SMS_COUNTDOWN : time;
        new CountDownTimer(mSmsRefreshTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished / 1000) + attachActivity.getString(R.string.sf_sms_countdown_suffix));
                button.setTextColor(Color.parseColor("#708090"));
                button.setClickable(false);
            }

            @Override
            public void onFinish() {
                button.setText(R.string.gesture_sendsmscode);
                button.setTextColor(Color.parseColor("#000000"));
                button.setClickable(true);
            }
        }.start();
    }

    /**
     * Any showing dialog is closed first. The new one is only created and stored in mDialog, and
     * the caller shows it. The dialog is closed before OK commits the input, and Cancel reports
     * result 10.
     */
    public void createAuthDialog(final SangforAuthDialog sfaDialog, final int authType, final BaseMessage msg) {
        closeDialog();
        final String authDialogTitle = SFUtils.getDialogTitle(authType);
        int authDialogViewId = SFUtils.getAuthDialogViewId(authType);
        final View dialogView = createDialogView(authType, authDialogViewId, msg);
        sfaDialog.createDialog(authDialogTitle, dialogView);
        sfaDialog.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                closeDialog();
                commitAdditional(authType, dialogView);
            }
        });
        sfaDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                closeDialog();
                // Only the result code is set, so the message is whatever the previous report
                // stored.
                resultBean.setResult(10);
                if (sfVPNCallBack != null) {
                    sfVPNCallBack.onSangForVpnCallBack(resultBean);
                }
            }
        });

        mDialog = sfaDialog.create();
    }

    /**
     * Reads the inputs of the dialog view built for the same auth type and sends them to the SDK.
     * Types without a case send nothing. An SFException is logged and reported as result 8.
     */
    public void commitAdditional(int authType, View dialogView) {
        try {
            switch (authType) {
                case 0: {
                    EditText etCertPwd = (EditText) dialogView.findViewById(R.id.et_sf_cert_password);
                    // Reads the path from the view saved by createDialogView's type 0 case and the
                    // password from this dialog.
                    mSFManager.doCertificateAuth(mCertPathDialogEditView.getText().toString(),
                            etCertPwd.getText().toString());
                }
                break;

                case 2: {
                    EditText etVerfCode = (EditText) dialogView.findViewById(R.id.et_sf_sms_code);
                    mSFManager.doSMSAuth(etVerfCode.getText().toString());
                }
                break;

                case 22: {
                    EditText etGraphCode = (EditText) dialogView.findViewById(R.id.et_sf_rand_code);
                    String graphCodeStr = etGraphCode.getText().toString();
                    mSFManager.doRandCodeAuth(graphCodeStr);
                }
                break;

                case 18: {
                    EditText etNewPwd = (EditText) dialogView.findViewById(R.id.et_sf_new_password);
                    EditText etReNewPwd = (EditText) dialogView.findViewById(R.id.et_sf_confirm_password);

                    String newPwd = etNewPwd.getText().toString();
                    String reNewPwd = etReNewPwd.getText().toString();
                    // On a mismatch nothing goes to the SDK and the auth dialog is already closed,
                    // so only the toast tells the user. No result reaches the callback.
                    if (newPwd.equals(reNewPwd)) {
                        mSFManager.doRenewPasswordAuth(newPwd);
                    } else {
                        cancelWaitingProgressDialog();
                        Toast.makeText(attachActivity, R.string.password_unlike, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                case 1: {
                    EditText etUserName = (EditText) dialogView.findViewById(R.id.et_sf_username);
                    EditText etPwd = (EditText) dialogView.findViewById(R.id.et_sf_password);
                    mSFManager.doPasswordAuth(etUserName.getText().toString(), etPwd.getText().toString());
                }
                break;

                case 20: {
                    EditText etOldPwd = (EditText) dialogView.findViewById(R.id.et_sf_old_password);
                    EditText etNewPwd = (EditText) dialogView.findViewById(R.id.et_sf_new_password);
                    EditText etReNewPwd = (EditText) dialogView.findViewById(R.id.et_sf_confirm_password);

                    String oldPwd = etOldPwd.getText().toString();
                    String newPwd = etNewPwd.getText().toString();
                    String reNewPwd = etReNewPwd.getText().toString();
                    if (newPwd.equals(reNewPwd)) {
                        mSFManager.doRenewPasswordAuth(oldPwd, newPwd);
                    } else {
                        cancelWaitingProgressDialog();
                        Toast.makeText(attachActivity, R.string.password_unlike, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                case 6: {
                    EditText etAuthAnswer = (EditText) dialogView.findViewById(R.id.et_sf_challenge_answer);
                    mSFManager.doRadiusAuth(etAuthAnswer.getText().toString());
                }
                break;

                // Types 1 and 7 are committed here although createDialogView does no extra setup
                // for them.
                case 7: {
                    EditText etDynamicToken = (EditText) dialogView.findViewById(R.id.et_sf_token);
                    mSFManager.doTokenAuth(etDynamicToken.getText().toString());
                }
                break;

                default: {
                }
                break;
            }
        } catch (SFException e) {
            com.sangfor.bugreport.logger.Log.info(TAG, "SFException:%s", e);
            resultBean.setResult(8);
            resultBean.setMesg(e.getMessage());
            if (sfVPNCallBack != null) {
                sfVPNCallBack.onSangForVpnCallBack(resultBean);
            }
        }

    }

    /**
     * Creates a new dialog only when none is showing, so repeated calls do not stack spinners.
     * Style 0 is the spinner style, and the dialog cannot be cancelled by the user.
     */
    protected void createWaitingProgressDialog() {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(attachActivity);
            mProgressDialog.setProgressStyle(0);
            mProgressDialog.setTitle("");
            mProgressDialog.setMessage(attachActivity.getString(R.string.sf_vpn_connecting));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * Clears the field after dismissing, so the next create call builds a new dialog.
     */
    protected void cancelWaitingProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Nulls mDialog after dismissing. A dialog that was created but never shown stays referenced
     * until it is replaced.
     */
    private void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Receives every outcome of the flow as the shared ResultBean. The codes used are 0 success, 1
     * bad or unresolved address, 4 reconnect, 8 SDK or login error, 9 token failure, 10 cancelled.
     */
    public interface ISangForVPNCallBack {
        void onSangForVpnCallBack(ResultBean resultBean);
    }

    /**
     * Runs on the constructor thread's looper and moves worker results back onto that thread
     * before the login continues.
     */
    class MyHandler extends Handler {
        static final int MSG_GET_IP_ADDR = 0;
        static final int MSG_GET_UAC_TOKEN = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_IP_ADDR:
                    // Takes the resolved gateway IP from the invoker and reports result 1 if it is
                    // not usable.
                    String vpnIp = (String) inetAddressInvoker.getResult();
                    Log.e(TAG, "MSG_GET_IP_ADDR vpn = " + vpnIp);
                    if (!StringAction.isAvailable(vpnIp)) {
                        resultBean.setResult(1);
                        resultBean.setMesg(MyRInfo.getStringByID(R.string.sf_vpn_address_unresolved));
                        if (sfVPNCallBack != null) {
                            sfVPNCallBack.onSangForVpnCallBack(resultBean);
                        }
                        break;
                    }
                    // Caches the IP under the current address, then restarts the token and login
                    // flow.
                    vpnAddrMap.put(mVpnAddress, vpnIp);
                    startVPNInitAndLogin();
                    break;
                case MSG_GET_UAC_TOKEN:
                    Bundle bundle = msg.getData();
                    // An unusable token gives result 9 with the server's error message. A usable
                    // one is cached under the current user name and starts the SDK login.
                    String token = bundle.getString("token");
                    Log.i(TAG, "MSG_GET_UAC_TOKEN token available = " + StringAction.isAvailable(token));
                    if (!StringAction.isAvailable(token)) {
                        resultBean.setResult(9);
                        resultBean.setMesg(bundle.getString("errorMsg"));
                        if (sfVPNCallBack != null) {
                            sfVPNCallBack.onSangForVpnCallBack(resultBean);
                        }
                        break;
                    }
                    mUACToken = token;
                    uacTokenMap.put(mUserName, token);
                    startVPNInitAndLogin2();
                    break;
            }
        }
    }
}
