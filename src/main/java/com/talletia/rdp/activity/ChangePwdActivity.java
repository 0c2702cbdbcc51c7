/*
 * Change-password screen. On confirm, checkPwd validates the old, new and confirmation fields in
 * order and stops at the first failure with a toast. changePwd then encrypts the user name and
 * both passwords, Base64-encodes them, and posts them with version and language pairs to the
 * change-password path of the server held in LoginInfo. The reply reaches mHandler as message
 * CALL. It clears the new and confirmation fields, parses the JSON into ChangePwdBean, and either
 * finishes on result "0" or shows the server's message. The strongPassword extra read in onCreate
 * decides whether a new password must pass PasswordValidator or only be shorter than 18
 * characters.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talletia.mobile.R;
import com.talletia.rdp.entity.ChangePwdBean;
import com.talletia.rdp.entity.LoginInfo;
import com.talletia.rdp.util.AppInfoConverter;
import com.talletia.rdp.util.ConnectPaths;
import com.talletia.rdp.util.NetworkUtil;
import com.talletia.rdp.util.PasswordValidator;
import com.talletia.webos.encrypt.Encrypt;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePwdActivity extends Activity implements OnClickListener {
    private final static String TAG = "ChangePwdActivity";
    /**
     * Message code shared by the request in changePwd and the case in mHandler; the two must stay
     * equal.
     */
    private final static int CALL = 0;

    private EditText mEtOldPwd;
    EditText mEtNewPwd, mEtConfirmPwd;
    private Button mBtnConfirm;
    private Button mBtnCancel;

    /**
     * Filled by the check methods from the trimmed field text; changePwd reads mOldPwd and
     * mNewPwd, so they only hold the current input after checkPwd has passed.
     */
    private String mOldPwd;
    private String mNewPwd;
    private String mConfirmPwd;

    /**
     * A value of 1 turns on the PasswordValidator rule in checkNewPwd. Any other value, including
     * the 0 that getInt returns when the key is missing, applies only the length limit.
     */
    private int strongPassword = 0;
    
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case CALL:
                // Both new-password fields are cleared on every reply, success or failure, while
                // the old password stays filled in.
                mEtNewPwd.setText("");
                mEtConfirmPwd.setText("");
                String response = msg.obj.toString();
                Log.e(TAG, "[Change Pwd Response] " + response);
                Gson gson = new Gson();
                // result.equals is called on the parsed value directly, so the reply must be a
                // JSON object that carries a result field.
                ChangePwdBean changePwdBean = gson.fromJson(response, ChangePwdBean.class);
                String result = changePwdBean.getResult();
                String mesg = changePwdBean.getMesg();
                // Only the exact string "0" counts as success; on failure the server's mesg text
                // is shown as it arrives.
                if (result.equals("0")) {
                    Toast.makeText(getApplicationContext(), R.string.changepassword_succeed, Toast.LENGTH_LONG)
                            .show();
                    finish();
                } else {
                    Toast.makeText(ChangePwdActivity.this.getApplicationContext(), mesg, Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
            }
        };
    };

    /**
     * Takes the account and server from LoginInfo and the passwords from the fields set by
     * checkPwd, so it must only run after that check succeeds.
     */
    private void changePwd() {
        String userName = LoginInfo.getLoginInfo().getUserName();
        String acServer = LoginInfo.getLoginInfo().getIp();
        String acPort = LoginInfo.getLoginInfo().getPort();

        // Each value goes through VarLenEncrypt with 20 as its second argument, then to UTF-8
        // bytes, then to Base64.
        String encUname = Encrypt.VarLenEncrypt(userName, 20);
        String encOldPwd = Encrypt.VarLenEncrypt(mOldPwd, 20);
        String encNewPwd = Encrypt.VarLenEncrypt(mNewPwd, 20);
        byte[] b = null;
        byte[] bOldPwd = null;
        byte[] bNewPwd = null;

        // UTF-8 is always supported on Java platforms, so this catch should not fire; if it did,
        // the byte arrays would stay null and the Base64 step below would throw.
        try {
            b = encUname.getBytes("utf-8");
            bOldPwd = encOldPwd.getBytes("utf-8");
            bNewPwd = encNewPwd.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT wraps long output and appends a newline, so each encoded value ends with
        // \n; for example, the three bytes "abc" encode to "YWJj\n".
        encUname = Base64.encodeToString(b, 0, b.length, Base64.DEFAULT);
        encOldPwd = Base64.encodeToString(bOldPwd, 0, bOldPwd.length, Base64.DEFAULT);
        encNewPwd = Base64.encodeToString(bNewPwd, 0, bNewPwd.length, Base64.DEFAULT);

        // the replaced strings are not kept; the plain Base64 values are sent
        encUname.replace('=', '.').replace('+', '*').replace('/', '-');
        encOldPwd.replace('=', '.').replace('+', '*').replace('/', '-');
        encNewPwd.replace('=', '.').replace('+', '*').replace('/', '-');

        // The scheme comes straight from LoginInfo; unlike CheckEnvironmentActivity, an empty
        // value is not replaced with http here.
        String url = LoginInfo.getLoginInfo().getRequestType()+"://" + acServer + ":" + acPort + ConnectPaths.CHANGE_PASSWORD_PATH; 

        BasicNameValuePair v = new BasicNameValuePair("version", "1.0");
        BasicNameValuePair l = new BasicNameValuePair("language", NetworkUtil.getLanguage());
        BasicNameValuePair u = new BasicNameValuePair("username", encUname);
        BasicNameValuePair p = new BasicNameValuePair("password", encOldPwd);
        BasicNameValuePair np = new BasicNameValuePair("newPassword", encNewPwd);
        
        // The pairs are added as version, language, username, old password and newPassword; the
        // log below relies on this order, printing only the first three.
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(v);
        data.add(l);
        data.add(u);
        data.add(p);
        data.add(np);

        Log.e(TAG, "[Change Pwd Request] " + url);
        // the password pairs are left out of the log
        Log.e(TAG, "Data = " + data.subList(0, 3).toString());
        // CALL tags the reply so that mHandler's CALL case handles it.
        new SendRequestData(mHandler, url, data, CALL);
    }

    /**
     * All-in-one check of the three fields that applies only the emptiness and matching rules,
     * with no strength or length rule; onClick goes through checkPwd instead.
     */
    private boolean checkChange() {
        boolean isOk = false;

        mOldPwd = mEtOldPwd.getText().toString().trim();
        mNewPwd = mEtNewPwd.getText().toString().trim();
        mConfirmPwd = mEtConfirmPwd.getText().toString().trim();

        if (mOldPwd == null || mOldPwd.equals("")) {
            Toast.makeText(this, getString(R.string.old_password) + getString(R.string.not_null), Toast.LENGTH_SHORT)
                    .show();
        } else if (mNewPwd == null || mNewPwd.equals("")) {
            Toast.makeText(this, getString(R.string.new_password) + getString(R.string.not_null), Toast.LENGTH_SHORT)
                    .show();
        } else if (mConfirmPwd == null || mConfirmPwd.equals("")) {
            Toast.makeText(this, getString(R.string.confirm_password) + getString(R.string.not_null),
                    Toast.LENGTH_SHORT).show();
        } else if (!mConfirmPwd.equals(mNewPwd)) {
            Toast.makeText(this, getString(R.string.password_unlike), Toast.LENGTH_SHORT).show();
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * Compares against mNewPwd as left by checkNewPwd, so it must run after that method in the
     * same pass.
     */
    private boolean checkConfirmPwd() {
        boolean isOk = false;
        mConfirmPwd = mEtConfirmPwd.getText().toString().trim();
        if (AppInfoConverter.isEmpty(mConfirmPwd)) {
            Toast.makeText(this, getString(R.string.confirm_password) + getString(R.string.not_null),
                    Toast.LENGTH_SHORT).show();
        } else if (!mConfirmPwd.equals(mNewPwd)) {
            Toast.makeText(this, getString(R.string.password_unlike), Toast.LENGTH_SHORT).show();
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * When strongPassword is 1, only PasswordValidator decides. Otherwise any non-empty value
     * shorter than 18 characters passes: 17 characters pass and 18 fail.
     */
    private boolean checkNewPwd() {
        boolean isOk = false;
        mNewPwd = mEtNewPwd.getText().toString().trim();

        if (AppInfoConverter.isEmpty(mNewPwd)) {
            Toast.makeText(this, getString(R.string.new_password) + getString(R.string.not_null), Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (strongPassword == 1) {
                if (!PasswordValidator.isValid(mNewPwd)) {
                    Toast.makeText(this, getString(R.string.password_invalid), Toast.LENGTH_LONG).show();
                } else {
                    isOk = true;
                }
            } else {
                if (mNewPwd.length() >= 18) {
                    Toast.makeText(this, getString(R.string.pwd_length_less_than_18), Toast.LENGTH_LONG).show();
                } else {
                    isOk = true;
                }
            }
        }
        return isOk;
    }

    private boolean checkOldPwd() {
        boolean isOk = false;
        mOldPwd = mEtOldPwd.getText().toString().trim();
        if (AppInfoConverter.isEmpty(mOldPwd)) {
            Toast.makeText(this, getString(R.string.old_password) + getString(R.string.not_null), Toast.LENGTH_SHORT)
                    .show();
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * && short-circuits, so validation stops at the first failing field and shows a single toast;
     * the order also makes mNewPwd fresh before checkConfirmPwd compares against it.
     */
    private boolean checkPwd() {
        return (checkOldPwd() && checkNewPwd() && checkConfirmPwd());
    }

    /**
     * The launching intent must carry extras, since getExtras returns null without them and the
     * getInt call would then throw; a missing strongPassword key yields 0.
     */
    private void getBundleFromIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        strongPassword = extras.getInt("strongPassword");
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.change_pwd_btn_confirm:
            if (checkPwd()) {
                changePwd();
            }
            break;
        case R.id.change_pwd_btn_cancel:
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android rejects the window-feature request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_pwd_activity);

        mEtOldPwd = (EditText) findViewById(R.id.change_pwd_et_old_password);
        mEtNewPwd = (EditText) findViewById(R.id.change_pwd_et_new_password);
        mEtConfirmPwd = (EditText) findViewById(R.id.change_pwd_et_confirm_password);

        mBtnConfirm = (Button) findViewById(R.id.change_pwd_btn_confirm);
        mBtnCancel = (Button) findViewById(R.id.change_pwd_btn_cancel);

        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // Reads strongPassword once at creation, before any click can reach checkNewPwd.
        getBundleFromIntent();
    }
}
