package com.talletia.mspice.SangforVpn;

import com.talletia.mobile.R;
import com.talletia.mspice.util.MyRInfo;

/**
 * Texts and dialog layouts of the further authentication steps the VPN gateway can ask for
 * (nextAuthType of LoginResultListener.onLoginProcess).
 */
public class SFUtils {
    /** 证书认证 */
    private static final int AUTH_TYPE_CERTIFICATE = 0;
    /** 用户名密码认证 */
    private static final int AUTH_TYPE_PASSWORD = 1;
    /** 短信认证 */
    private static final int AUTH_TYPE_SMS = 2;
    /** 挑战认证 */
    private static final int AUTH_TYPE_CHALLENGE = 6;
    /** 动态令牌认证 */
    private static final int AUTH_TYPE_TOKEN = 7;
    /** 首次登录修改密码 */
    private static final int AUTH_TYPE_RENEW_PASSWORD = 18;
    /** 修改密码(需旧密码) */
    private static final int AUTH_TYPE_RENEW_PASSWORD_OLD = 20;
    /** 图形校验码 */
    private static final int AUTH_TYPE_RAND_CODE = 22;

    private SFUtils() {
    }

    public static String getAuthTypeDescription(int authType) {
        switch (authType) {
            case AUTH_TYPE_CERTIFICATE:
                return MyRInfo.getStringByID(R.string.sf_auth_certificate);
            case AUTH_TYPE_PASSWORD:
                return MyRInfo.getStringByID(R.string.sf_auth_password);
            case AUTH_TYPE_SMS:
                return MyRInfo.getStringByID(R.string.sf_auth_sms);
            case AUTH_TYPE_CHALLENGE:
                return MyRInfo.getStringByID(R.string.sf_auth_challenge);
            case AUTH_TYPE_TOKEN:
                return MyRInfo.getStringByID(R.string.sf_auth_token);
            case AUTH_TYPE_RENEW_PASSWORD:
            case AUTH_TYPE_RENEW_PASSWORD_OLD:
                return MyRInfo.getStringByID(R.string.sf_auth_renew_password);
            case AUTH_TYPE_RAND_CODE:
                return MyRInfo.getStringByID(R.string.sf_auth_rand_code);
            default:
                return MyRInfo.getStringByID(R.string.sf_auth_unknown);
        }
    }

    public static String getDialogTitle(int authType) {
        switch (authType) {
            case AUTH_TYPE_CERTIFICATE:
                return MyRInfo.getStringByID(R.string.sf_auth_title_certificate);
            case AUTH_TYPE_PASSWORD:
                return MyRInfo.getStringByID(R.string.sf_auth_title_password);
            case AUTH_TYPE_SMS:
                return MyRInfo.getStringByID(R.string.sf_auth_title_sms);
            case AUTH_TYPE_CHALLENGE:
                return MyRInfo.getStringByID(R.string.sf_auth_title_challenge);
            case AUTH_TYPE_TOKEN:
                return MyRInfo.getStringByID(R.string.sf_auth_title_token);
            case AUTH_TYPE_RENEW_PASSWORD:
            case AUTH_TYPE_RENEW_PASSWORD_OLD:
                return MyRInfo.getStringByID(R.string.sf_auth_title_renew_password);
            case AUTH_TYPE_RAND_CODE:
                return MyRInfo.getStringByID(R.string.sf_auth_title_rand_code);
            default:
                return MyRInfo.getStringByID(R.string.sf_auth_title_unknown);
        }
    }

    /**
     * Layout of the dialog for one auth type; SangForVPNAction.createDialogView binds its views.
     */
    public static int getAuthDialogViewId(int authType) {
        switch (authType) {
            case AUTH_TYPE_CERTIFICATE:
                return R.layout.sangfor_auth_certificate;
            case AUTH_TYPE_PASSWORD:
                return R.layout.sangfor_auth_password;
            case AUTH_TYPE_SMS:
                return R.layout.sangfor_auth_sms;
            case AUTH_TYPE_CHALLENGE:
                return R.layout.sangfor_auth_challenge;
            case AUTH_TYPE_TOKEN:
                return R.layout.sangfor_auth_token;
            case AUTH_TYPE_RENEW_PASSWORD:
                return R.layout.sangfor_auth_renew_password;
            case AUTH_TYPE_RENEW_PASSWORD_OLD:
                return R.layout.sangfor_auth_renew_password_old;
            case AUTH_TYPE_RAND_CODE:
                return R.layout.sangfor_auth_rand_code;
            default:
                return R.layout.sangfor_auth_plain;
        }
    }
}
