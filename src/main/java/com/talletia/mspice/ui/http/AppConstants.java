/*
 * Shared constants for the HTTP layer. They cover small integer codes, an English and a Chinese
 * error message for each server call, the SSL context protocol, and timeouts. They also hold the
 * request method name and JSON key names.
 */
package com.talletia.mspice.ui.http;

public class AppConstants {
    public static final int DEFAULT_CODE = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_FOUR = 4;
    public static final int VALUE_FIVE = 5;
    public static final int VALUE_SIX = 6;
    public static final int VALUE_SEVEN = 7;
    public static final int VALUE_EIGHT = 8;
    public static final int VALUE_TEN = 10;
    public static final int VALUE_ELEVEN = 11;

    /**
     * Two-state flag values, with 1 as on and 0 as off, matching the isOas == 1 test in
     * HttpUtil.sendRequest.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_ZERO = 0;

    /**
     * English failure messages, one per server call: user ascription, system config, access token,
     * user info, desktop list, start, restart and UAC token.
     */
    public static final String SERVER_ERROR_USER_ASCRIPTION = "Server error, get user ascription failed!";
    public static final String SERVER_ERROR_SYS_CONFIG = "Server error, get sys config failed!";
    public static final String SERVER_ERROR_ACCESS_TOKEN = "Server error, get access token failed!";
    public static final String SERVER_ERROR_USER_INFO = "Server error, get user info failed!";
    public static final String SERVER_ERROR_DESKTOP_LIST = "Server error, get desktop list failed!";
    public static final String SERVER_ERROR_START_DESKTOP = "Server error, start desktop failed!";
    public static final String SERVER_ERROR_RESTART_DESKTOP = "Server error, restart desktop failed!";
    public static final String SERVER_ERROR_UAC_TOKEN = "Server error, get UAC token failed!";

    public static final String SERVER_ERROR = "Server error";
    /**
     * Chinese-language messages: a generic one first, then one per server call in the same order
     * as the English messages above.
     */
    public static final String MESSAGE_SERVER_ERROR = "服务器异常";
    public static final String MESSAGE_USER_ASCRIPTION = "服务器异常，获取归属地失败";
    public static final String MESSAGE_SYS_CONFIG = "服务器异常，获取系统配置失败";
    public static final String MESSAGE_ACCESS_TOKEN = "服务器异常，获取Access Token失败";
    public static final String MESSAGE_USER_INFO = "服务器异常，获取用户信息失败";
    public static final String MESSAGE_DESKTOP_LIST = "服务器异常，获取桌面列表失败";
    public static final String MESSAGE_START_DESKTOP = "服务器异常，启动桌面失败";
    public static final String MESSAGE_RESTART_DESKTOP = "服务器异常，重启桌面失败";
    public static final String MESSAGE_UAC_TOKEN = "服务器异常，获取UAC Token失败";

    /**
     * Protocol name passed to SSLContext.getInstance when HttpUtil.sendRequest sets up an HTTPS
     * connection.
     */
    public static final String SSL_PROTOCOL = "SSL";
    public static final String CLIENT_TYPE = "8";
    public static final String PLATFORM_ANDROID = "Android";//手机平台
    /**
     * Timeouts in milliseconds, 15 and 20 seconds. DEFAULT_TIMEOUT equals the 20000 that
     * HttpUtil.postJson passes for both read and connect timeouts.
     */
    public static final int DEFAULT_TIMEOUT_SHORT = 15000;
    public static final int DEFAULT_TIMEOUT = 20000;
    /**
     * Request method that HttpUtil.postJson sends, even when the body is empty.
     */
    public static final String METHOD_POST = "POST";
    /**
     * Key names of JSON fields. The oas keys name an address, a plain port and an HTTPS port as
     * separate entries.
     */
    public static final String KEY_RESULT = "result";
    public static final String KEY_MESG = "mesg";
    public static final String KEY_MODIFY_PASSWORD = "modifyPassword";
    public static final String KEY_LIST = "list";
    public static final String KEY_AUTH_TYPE = "authType";
    public static final String KEY_WARN_LICENSE_EXPIRED_DAYS_INFO = "warnLicenseExpiredDaysInfo";
    public static final String KEY_UNION_DOMAIN = "unionDomain";
    public static final String KEY_UNION_DOMAIN_CONNECT = "unionDomainConnect";
    public static final String KEY_SERVER_LIST = "serverList";
    public static final String KEY_VERSION_TYPE = "versionType";
    public static final String KEY_OAS_IP = "oasip";
    public static final String KEY_OAS_PORT = "oasport";
    public static final String KEY_OAS_HTTPS_PORT = "oasHttpsport";
    public static final String KEY_ACCESS_TOKEN = "accessToken";
    public static final String KEY_VALID_TIME = "validTime";
}
