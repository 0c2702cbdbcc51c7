/*
 * Runs a QR-code login by polling an authentication server. updateQrcodeUrl creates a key and
 * value, getQrcodeUrl turns them into the text shown as the QR code, and startTimerTask polls on
 * one background thread through QrcodeRefreshTask. Each poll posts a JSON body that carries the
 * pair and a digest-based verify code, and handleUACResponse turns the reply into a map with code,
 * token, account and errorMsg. handleQrTask then stops polling and reports success, or reports
 * code 5014 as an error while polling continues. One process-wide instance holds the pair, the
 * last token and the callback.
 */
package com.talletia.mspice.service;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talletia.mspice.ui.http.HttpUtil;
import com.talletia.mspice.ui.qoe.TermianlInfoCmd;
import com.talletia.mspice.ui.util.QrCodeUtil;
import com.talletia.mspice.ui.util.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class QrcodeHttpCsService {

    /**
     * Both timeouts are passed to HttpUtil.requestWithoutPort on every poll.
     */
    public final static int DEFAULT_HTTP_TIME_OUT = 20000;
    public final static int DEFAULT_READ_TIME_OUT = 20000;

    /**
     * Source values for salt and algorithm0; both are cut from this array when the class loads.
     */
    private final static int[] idata = new int[]{77, 68, 53, 115,
            108, 97, 116};

    /**
     * Takes four entries starting at index 3, removes any occurrence of "slat", and is appended to
     * every verify-code input before hashing.
     */
    public static final String salt = new String(idata, 3, 4).replaceAll("slat",
            "");
    /**
     * The first three entries as a string, used as the MessageDigest algorithm name in
     * getVerifyCode.
     */
    public static final String algorithm0 = new String(idata, 0, 3);
    private static QrcodeHttpCsService instance = null;
    //二维码内容序列
    private String qrKey;
    private String qrVal;
    private String deviceId;
    private String gAccount;
    private String gToken;

    /**
     * Last token from a successful reply, stored by handleUACResponse; gToken is separate and only
     * its setter writes it.
     */
    private String token;

    /**
     * Set on each startTimerTask call and read on the polling thread when a result arrives.
     */
    private QrCodeLoginCallback qrCodeLoginCallBack;

    /**
     * Created on the first startTimerTask and kept after stopTimerTask, so later sessions reuse
     * its single thread.
     */
    private ScheduledExecutorService iCenterScheduledExecutorService = null;
    private ScheduledFuture<?> iCenterScheduledFuture;

    private Timer timer = null;
    private Timer ex_timer = null;
    private TimerTask timerTask = null;
    private TimerTask externalTimerTask = null;


    /**
     * Fixed server address that getQrAddess returns for every request.
     */
    private static final String default_uacqr_address = StringDecoder.decode
            ("aHR0cHM6Ly91YWMuenRlLmNvbS5jbi91YWNxci9hdXRoL3FyY29kZS92ZXJpZnkuc2Vydg==");

    private QrcodeHttpCsService() {
    }

    /**
     * 获取qrcode请求服务器地址
     */
    private String getQrAddess(int type, String strDN) {
        {
            // Both arguments are ignored, so every request goes to the same address.
            return default_uacqr_address;
        }
    }


    /**
     * 获取qr请求报文
     *
     * @param strQrKey    二维码key
     * @param strQrKeyVal 二维码value
     * @param strLocalIp  本地地址
     */
    private String getQrReqBody(String strQrKey, String strQrKeyVal, String strLocalIp, int recognize_time, int type, String user_id, String org_dn, String udsSystemCode, String strUdsVerifyCode) {

        // Only type 0 gets a body; any other type yields an empty string, which getUACTokenByQr
        // still posts.
        if (type == DEFAULT_UAC_QRLOGIN_TYPE) {
            return getQrReqBodyForZTE(strQrKey, strQrKeyVal, "2", strLocalIp, recognize_time);
        } else {
            return "";
        }
    }

    public String getQrReqBodyForZTE(String strQrKey, String strQrKeyVal, String strUdsVerifyCode, String strLocalIp, int recognize_time) {
        JSONObject jo = new JSONObject();
        try {
            // The loopback fallback is also the address fed into the verify code below, so the
            // body and the code always use the same IP.
            if (strLocalIp == null) {
                strLocalIp = "127.0.0.1";
            }
            jo.put("qrCodeKey", strQrKey);
            jo.put("qrCodeValue", strQrKeyVal);
            jo.put("loginClientIp", strLocalIp);
            jo.put("loginSystemCode", "uds");
            jo.put("originSystemCode", "");
            // Fields are joined without separators in the order key, value, IP, then uds; changing
            // the order or any field changes the code.
            String strVerifyCode = getVerifyCode(strQrKey + strQrKeyVal
                    + strLocalIp + "uds");
            jo.put("verifyCode", strVerifyCode);
            JSONObject joex = new JSONObject();
            joex.put("networkAccessType", "4");
            joex.put("appId", "d");
            joex.put("udsVersion", UDS_VERSION);
            // networkArea is sent only when recognize_time is non-zero; handleQrTask passes the
            // value of QrCodeUtil.getZero().
            if (recognize_time != 0) {
                joex.put("networkArea", "2");
            }
            jo.put("other", joex);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return jo.toString();

    }


    /**
     * 获取二维码唯一key
     *
     * @return 二维码唯一key
     */
    public String getQrKey() {
        return qrKey;
    }

    /**
     * 获取二维码值
     *
     * @return 二维码值
     */
    public String getQrVal() {
        return qrVal;
    }

    /**
     * Example: qrKey abc and qrVal 123 give TwoDIMAuth:abc:123; before updateQrcodeUrl or the
     * setters run, both parts read null.
     */
    public String getQrcodeUrl() {
        return "TwoDIMAuth" + ":" + this.qrKey + ":"
                + this.qrVal;
    }

    public String getToken() {
        return token;
    }

    /**
     * Counts non-empty responses so that only every 150th one is logged; see
     * printUACTokenByQrResp.
     */
    int printCount = 1;

    private static final String UDS_VERSION = "V1.0.0";

    private static final int DEFAULT_UAC_QRLOGIN_TYPE = 0;


    /**
     * Always returns a map holding at least code and token. Transport and parse failures become
     * code 9999 instead of propagating, and uacType is added only when the reply was handled
     * without an exception.
     */
    public Map<String, String> getUACTokenByQr(String strQrKey, String strQrKeyVal,
                                               String strLocalIp, int recognize_time, int type, String strDN, String user_id, String org_dn, String udsSystemCode, String strUdsVerifyCode) {
        String strUacType = Integer.toString(type);
        String strQrReqBody = getQrReqBody(strQrKey, strQrKeyVal, strLocalIp, recognize_time, type, user_id, org_dn, strDN, strUdsVerifyCode);
        Map<String, String> uacTokenMap = new HashMap<>();
        long startTime = elapsedRealtime();
        try {
            String responseBody = HttpUtil.requestWithoutPort(
                    getQrAddess(type, udsSystemCode), DEFAULT_HTTP_TIME_OUT,
                    DEFAULT_READ_TIME_OUT, "", "POST",
                    strQrReqBody, 0);
            long endTime = elapsedRealtime();
            long costTime = (endTime - startTime);
            // Logging runs before parsing, so a malformed reply can still be logged when its turn
            // in the count comes.
            printUACTokenByQrResp(responseBody);
            uacTokenMap = handleUACTokenByQrResponse(responseBody, type);
            uacTokenMap.put("uacType", strUacType);
        } catch (JSONException e) {
            uacTokenMap.put("code", "9999");
            uacTokenMap.put("token", "");
            uacTokenMap.put("errorMsg", "鉴权失败，网络异常:解析失败");

        } catch (Exception e) {
            uacTokenMap.put("code", "9999");
            uacTokenMap.put("token", "");
            uacTokenMap.put("errorMsg", "鉴权失败，网络异常");
        }

        return uacTokenMap;
    }

    /**
     * Runs once per poll with the current qrKey and qrVal, so calling updateQrcodeUrl between
     * polls switches the pair mid-session.
     */
    final void handleQrTask(int type, String strDN, String user_id, String org_dn, String udsSystemCode, String strUdsVerifyCode) {
        int recognize_time = QrCodeUtil.getZero();
        Map<String, String> uacTokenMap = getUACTokenByQr(qrKey, qrVal, TermianlInfoCmd.getLocalIpAddress2(), recognize_time, type, strDN, user_id, org_dn, udsSystemCode, strUdsVerifyCode);
        handleQrTask(uacTokenMap);
    }


    private Map<String, String> handleUACTokenByQrResponse(String responseBody, int type) {
        return handleUACResponse(responseBody);
    }

    /**
     * Three layers decide the result: the top-level code.code, then bo.code, then other. Example:
     * code 0000, bo 0000 and other {token t, account a} yield code 0000, token t, account a and an
     * empty errorMsg, and store t through setToken. A bo failure copies bo.code with a message
     * picked by locale, plus deviceNumber; a top-level failure copies that code.
     */
    public Map<String, String> handleUACResponse(String responseBody) {
        Map<String, String> uacTokenMap = new HashMap<String, String>();
        // 确保结果非空
        if (responseBody == null || responseBody.trim().length() == 0) {
            uacTokenMap.put("code", "9999");
            uacTokenMap.put("token", "");
            uacTokenMap.put("errorMsg", "鉴权失败，网络异常");
        } else {
            // 解析返回结果
            JSONObject rJo = JSONObject.parseObject(responseBody);
            JSONObject codeJo = rJo.getJSONObject("code");
            String code = codeJo.getString("code");
            // Only the language zh selects the server's localized msg; every other locale gets
            // enMsg, or a fixed English string when the top-level code fails.
            String language = Locale.getDefault().getLanguage();
            if ("0000".equals(code)) {
                // 请求成功，继续判断认证结果
                JSONObject boJo = rJo.getJSONObject("bo");
                String boCode = boJo.getString("code");
                if ("0000".equals(boCode)) {
                    // 认证成功，获取token和account
                    JSONObject otherJo = rJo.getJSONObject("other");
                    String token = otherJo.getString("token");
                    String account = otherJo.getString("account");
                    uacTokenMap.put("code", "0000");
                    uacTokenMap.put("token", token);
                    uacTokenMap.put("account", account);
                    uacTokenMap.put("errorMsg", "");
                    // 保存本次認證token
                    setToken(token);
                } else {
                    // 认证失败
                    String msg = boJo.getString("msg");
                    String enMsg = boJo.getString("enMsg");
                    uacTokenMap.put("code", boCode);
                    uacTokenMap.put("token", "");
                    if ("zh".equals(language)) {
                        uacTokenMap.put("errorMsg", msg);
                    } else {
                        uacTokenMap.put("errorMsg", enMsg);
                    }
                    // Only the bo-failure path copies deviceNumber into the map.
                    processOtherContent(uacTokenMap, rJo);
                }
            } else {
                // 请求未成功
                String msg = codeJo.getString("msg");
                uacTokenMap.put("code", code);
                uacTokenMap.put("token", "");
                if ("zh".equals(language)) {
                    uacTokenMap.put("errorMsg", msg);
                } else {
                    uacTokenMap.put("errorMsg", "Auth failed and network exception");
                }
            }
        }
        return uacTokenMap;
    }

    private void processOtherContent(Map<String, String> map, JSONObject rJo) {
        if (rJo.containsKey("other")) {
            JSONObject otherJo = rJo.getJSONObject("other");
            if (otherJo != null && otherJo.containsKey("deviceNumber")) {
                map.put("deviceNumber", otherJo.getString("deviceNumber"));
            }
        }
    }

    /**
     * Synchronized recheck, so two threads that both saw null in getInstance still create only one
     * instance.
     */
    private static synchronized void init() {
        if (instance == null) {
            instance = new QrcodeHttpCsService();
        }
    }

    public static QrcodeHttpCsService getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /* 随机码转换成32位
     */
    public String getFinal32UK(String sn) {
        // Always returns 32 characters. Null gives a random UUID without dashes (32 hex
        // characters); a shorter string is padded with random decimal digits, so abc gains 29
        // digits and an empty string becomes 32 digits; a longer string is cut to its first 32
        // characters.
        String finalSn = null;

        if (sn == null) {
            sn = UUID.randomUUID().toString().replaceAll("-", "");
            finalSn = sn;
        } else if (sn.length() < 32) {
            int iCount = 32 - sn.length();
            finalSn = sn;
            Random r = new SecureRandom();
            for (int i = 0; i < iCount; i++) {
                int max = 10;
                int min = 0;
                // min is 0, so each pad digit is nextInt(10), a value from 0 through 9.
                int t = r.nextInt(max - min) + min;
                finalSn = finalSn + t;
            }
        } else {
            finalSn = sn.substring(0, 32);
        }

        return finalSn;
    }

    /**
     * 获取返回的验证码
     */
    public String getVerifyCode(String sourceStr) {
        // Stays empty when the digest or the encoding fails, because both catches only print the
        // stack trace.
        String result = "";
        try {
            MessageDigest md = MessageDigest
                    .getInstance(algorithm0);
            byte[] bs = md.digest((sourceStr + salt)
                    .getBytes("utf-8"));
            // Each byte becomes two lowercase hex digits; the 0xFF mask stops negative bytes from
            // sign-extending, so -1 gives ff and 10 gives 0a, never a single a.
            for (int i = 0; i < bs.length; i++) {
                int ii = bs[i] & 0xFF;
                String strII = Integer.toHexString(ii);
                if (strII.length() < 2) {
                    result += "0" + strII;
                } else {
                    result += strII;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public boolean isEmptyStr(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True only when the code is 0000 and both account and token are non-empty, meaning a complete
     * successful login.
     */
    private boolean isNullHandleQrTask(String strCode, String strAccont, String strUacToken) {
        if (isEmptyStr(strCode)) {
            return false;
        } else if (!strCode.equals("0000")) {
            return false;
        } else if (isEmptyStr(strAccont) || isEmptyStr(strUacToken)) {
            return false;
        }
        return true;
    }

    public void handleQrTask(Map<String, String> uacTokenMap) {

        String strCode, strErrorMsg, strAccount, strToken;

        if (uacTokenMap != null) {
            strCode = uacTokenMap.get("code");
            strErrorMsg = uacTokenMap.get("errorMsg");
            strAccount = uacTokenMap.get("account");
            strToken = uacTokenMap.get("token");

            // Polling stops before the callback runs, so a callback that starts a new session
            // through startTimerTask is not cancelled here.
            if (isNullHandleQrTask(strCode, strAccount, strToken)) {
                stopTimerTask();
                if (qrCodeLoginCallBack != null) {
                    qrCodeLoginCallBack.onLoginSuccess(strAccount, strToken);
                }
            }


            // 5014 reports an error but leaves polling running; any other failure code is dropped
            // and the next poll tries again.
            if ("5014".equals(strCode)) {
                if (qrCodeLoginCallBack != null) {
                    qrCodeLoginCallBack.onLoginError(strErrorMsg);
                }

            }
        }
    }

    /**
     * Replaces the callback and any running schedule, then polls at a fixed rate on one thread, so
     * polls never overlap and a slow request makes later runs start back to back. periodTime must
     * be positive, and an exception escaping one run suppresses all later runs.
     */
    public void startTimerTask(
            long delayTime, long periodTime,
            QrCodeLoginCallback qrCodeLoginCallBack) {
        this.qrCodeLoginCallBack = qrCodeLoginCallBack;
        if (iCenterScheduledFuture != null) {
            iCenterScheduledFuture.cancel(false);
        }
        if (iCenterScheduledExecutorService == null) {
            iCenterScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        iCenterScheduledFuture = iCenterScheduledExecutorService.scheduleAtFixedRate(new QrcodeRefreshTask(this),
                delayTime, periodTime, TimeUnit.MILLISECONDS);
    }

    private long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * cancel(false) lets a poll already in progress finish, so it can still deliver its result.
     */
    public void stopTimerTask() {
        if (iCenterScheduledFuture != null) {
            iCenterScheduledFuture.cancel(false);
            iCenterScheduledFuture = null;
        }
    }


    /**
     * printCount starts at 1 and rises by one for each skipped response, so the 150th non-empty
     * response prints with account and token masked by HttpUtil and resets the count to 1.
     */
    private void printUACTokenByQrResp(String responseBody) {
        if (responseBody != null && !responseBody.isEmpty()) {
            if (printCount % 150 == 0) {
                printCount = 1;
                //防止日志打印过多
                System.out.println("getUACTokenByQr resp============="
                        + HttpUtil.maskFields(responseBody, "account", "token"));
            } else {
                printCount++;
            }
        }
    }


    public String getgAccount() {
        return gAccount;
    }

    public void setgAccount(String account) {
        this.gAccount = account;
    }

    public String getgToken() {
        return gToken;
    }

    public void setgToken(String token) {
        this.gToken = token;
    }

    /**
     * qrKey is a fresh 32-hex-character UUID on every call; qrVal comes from deviceId, so it stays
     * the same only when deviceId has at least 32 characters and is random otherwise.
     */
    public void updateQrcodeUrl() {
        qrKey = UUID.randomUUID().toString().replaceAll("-", "");
        qrVal = getFinal32UK(deviceId);
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Must be set before updateQrcodeUrl for qrVal to be derived from it.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setQrKey(String qrKey) {
        this.qrKey = qrKey;
    }

    public void setQrVal(String qrVal) {
        this.qrVal = qrVal;
    }


}
