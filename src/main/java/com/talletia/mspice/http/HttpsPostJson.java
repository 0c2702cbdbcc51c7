/*
 * Requests a token from a UAC service by POSTing a JSON body over HTTPS and turning the JSON reply
 * into a map with "code", "token" and "errorMsg" entries. getUACToken builds the body with
 * getReqBody, picks one of two endpoints depending on whether a dynamic password is given, sends
 * it through post, and parses the reply with handleUACResponse. Any exception raised after the
 * body is built becomes a "9999" result. getReqBody signs the fields with an MD5-based verify code
 * from getVerifyCode, and adds a networkArea field based on getNetType, which runs a shell ping
 * and classifies the address it reports. Certificate and hostname checks during the TLS handshake
 * are handed to EncryptConstants through the two nested classes.
 */
package com.talletia.mspice.http;

import com.talletia.mspice.util.Logcat;
import com.talletia.webos.util.EncryptConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过HTTPS POST(JSON类型)请求UAC接口获取token。
 */

public class HttpsPostJson {
    static final String TAG = HttpsPostJson.class.getSimpleName();

    /**
     * This endpoint serves requests without a dynamic password; the next one serves requests that
     * carry one.
     */
    private static final String default_uac_address = "https://uac.example/uaccommauth/auth/comm/verify.serv";
    private static final String default_uac_address2 = "https://uac.example/uacdynauth/auth/dynpwd/verify.serv";
    /**
     * Sent as loginSystemCode, and as originSystemCode when a dynamic password is present, and
     * mixed into the verify code.
     */
    private static final String default_uac_sys_code = "YOUR_SYSTEM_CODE";

    /**
     * Both values are in milliseconds, as HttpURLConnection expects, so a call can wait about two
     * seconds to connect and about two seconds on each blocking read.
     */
    private static final int connectTimeout = 2000;
    private static final int readTimeout = 2000;
    private static final String protocol = "SSL";

    /**
     * 获取UAC的token，动态口令非空时调用uacdynauth/auth/dynpwd/verify.serv接口。
     *
     * @param account     用户名称
     * @param password    密码
     * @param dynPassword 动态口令
     *                    dypwd  动态token 调用post方法请求get token
     * @param clientIP    客户端IP地址
     * @return Map<String, String> 根据UAC接口的返回值定义，封装成类
     * Map.get("code")  UAC返回的code码
     * Map.get("token") 获得的token
     * Map.get("errorMsg") 如果含有异常信息，存储异常信息
     */
    public static Map<String, String> getUACToken(String account, String password, String dynPassword, String clientIP) {

        // Built outside the try, so an exception from getReqBody other than the JSONException it
        // handles itself reaches the caller instead of becoming a "9999" map.
        String body = getReqBody(account, password, dynPassword, clientIP);

        Map<String, String> map = new HashMap<String, String>();

        try {
            String uac_url = default_uac_address;

            // Only a password with a non-whitespace character counts; "  " is treated like no
            // dynamic password, the same test getReqBody uses, so the chosen endpoint and the
            // dypwd fields agree.
            if (dynPassword != null && dynPassword.trim().length() != 0) {
                uac_url = default_uac_address2;
            } else {
                uac_url = default_uac_address;
            }

            // post returns "" when no response line looks like the expected JSON object, and
            // handleUACResponse turns that into a "9999" failure.
            String responeText = post(uac_url, body);

            return handleUACResponse(responeText);
        } catch (IOException e) {
            Logcat.e(TAG, "getUACToken  failed IOException=============" + Logcat.getStackTraceString(e));

            map.put("code", "9999");
            map.put("token", "");
            map.put("errorMsg", "UAC鉴权超时");
            return map;
        } catch (JSONException e) {
            Logcat.e(TAG, "getUACToken  failed JSONException=============" + Logcat.getStackTraceString(e));

            map.put("code", "9999");
            map.put("token", "");
            map.put("errorMsg", "getUACToken failed:解析失败");
            return map;
        } catch (Exception e) {
            Logcat.e(TAG, "getUACToken  failed =============" + Logcat.getStackTraceString(e));

            map.put("code", "9999");
            map.put("token", "");
            map.put("errorMsg", "getUACToken failed");
            return map;
        }
    }

    /**
     * 获取UAC的token
     *
     * @param account  用户名称
     * @param password 密码
     * @param clientIP 客户端IP地址
     * @return Map<String, String> 根据UAC接口的返回值定义，封装成类
     * Map.get("code")  UAC返回的code码
     * Map.get("token") 获得的token
     * Map.get("errorMsg") 如果含有异常信息，存储异常信息
     */
    public static Map<String, String> getUACToken(String account, String password, String clientIP) {
        // The empty dynamic password selects the static-password endpoint and leaves out the dypwd
        // and originSystemCode fields.
        return getUACToken(account, password, "", clientIP);
    }

    /**
     * Writes content as UTF-8 and returns the last response line that looks like the expected JSON
     * object, or "" if none does; a non-2xx status makes getInputStream throw IOException.
     */
    public static String post(String url, String content) throws IOException,
        KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslcontext = SSLContext.getInstance(protocol);
        // Null key managers mean no client certificate is presented; server chains are judged by
        // TrustAnyTrustManager.
        sslcontext.init(null, new TrustManager[]{new TrustAnyTrustManager()}, new SecureRandom());
        URL uru_url = new URL(url);

        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) uru_url.openConnection();

        httpsURLConnection.setSSLSocketFactory(sslcontext.getSocketFactory());
        httpsURLConnection.setHostnameVerifier(new TrustAnyHostnameVerifier());

        httpsURLConnection.setDoOutput(true);
        httpsURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        httpsURLConnection.setRequestMethod("POST");
        httpsURLConnection.setConnectTimeout(connectTimeout);
        httpsURLConnection.setReadTimeout(readTimeout);

        // Request properties and timeouts have to be set before this call, because setting them on
        // a connected HttpURLConnection throws IllegalStateException.
        httpsURLConnection.connect();


        OutputStreamWriter out = new OutputStreamWriter(
            httpsURLConnection.getOutputStream(), "UTF-8");
        try {
            out.append(content);
            out.flush();
        } finally {
            // Closing the writer closes the request stream, which completes the body before the
            // response is read.
            out.close();
        }

        String resull = "";
        String line;
        String resJson = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream(), "UTF-8"));

            // 只保留形如 {...} 且包含 code、bo、other 的响应行
            while ((line = reader.readLine()) != null) {
                // When several lines qualify, the last one wins; a reply that spreads its JSON
                // over several lines never matches, so post returns "".
                if (line.startsWith("{") && line.endsWith("}") && line.indexOf("code") != -1 && line.indexOf("bo") != -1 && line.indexOf("other") != -1) {
                    resJson = line;
                }
                resull = resull + line;
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return resJson;
    }

    /**
     * 根据UAC接口返回的文档，定义返回参数。
     *
     * @param responeText UAC返回的JSON串
     * @return Map<String, String> 根据UAC接口的返回值定义，封装成类
     * Map.get("code")  UAC返回的code码
     * Map.get("token") 获得的token
     * Map.get("errorMsg") 如果含有异常信息，存储异常信息
     * @throws JSONException
     */
    public static Map<String, String> handleUACResponse(String responeText) throws JSONException {
        // Checks two status levels in order, the top-level "code" object and then the "bo" object,
        // and reads other.token only when both hold "0000"; a missing key throws JSONException,
        // which getUACToken reports as a parse failure.
        Map<String, String> map = new HashMap<String, String>();

        // Catches the "" that post returns when nothing matched, as well as null or blank input.
        if (responeText == null || responeText.trim().length() == 0) {
            map.put("code", "9999");
            map.put("token", "");
            map.put("errorMsg", "getUACToken failed");

            return map;
        }

        String token = "";

        JSONObject jsonObject = new JSONObject(responeText);
        // "code" is an object with its own "code" and "msg" fields, and "bo" further down has the
        // same shape plus "enMsg".
        JSONObject code = jsonObject.getJSONObject("code");

        String codeStr = code.getString("code");
        if (!"0000".equals(codeStr)) {

            String errorMsg = code.getString("msg");

            Logcat.e(TAG, "getUACToken failed=============操作错误信息：" + errorMsg);

            map.put("code", codeStr);
            map.put("token", "");
            map.put("errorMsg", errorMsg);

            return map;
        }

        JSONObject bo = jsonObject.getJSONObject("bo");

        String boCode = bo.getString("code");
        if (!"0000".equals(boCode)) {
            // When the default locale language is "zh", errorMsg keeps bo.msg; for any other
            // language it is replaced by bo.enMsg.
            String language = Locale.getDefault().getLanguage();
            String langple = "en";
            if (language.equals("zh")) {
                langple = "zh";
            }

            String errorMsg = bo.getString("msg");

            if (langple == "en") {
                errorMsg = bo.getString("enMsg");
            }

            System.out.println("操作错误信息：" + errorMsg);
            Logcat.e(TAG, "getUACToken failed=============操作错误信息：" + errorMsg);

            // enMsg is read whatever the locale and is returned under "enerrorMsg", so a reply
            // lacking enMsg makes this branch throw JSONException.
            String enMsg = bo.getString("enMsg");
            System.out.println("操作错误信息：" + enMsg);
            Logcat.e(TAG, "getUACToken failed=============操作错误信息：" + enMsg);

            map.put("code", boCode);
            map.put("token", "");
            map.put("errorMsg", errorMsg);
            map.put("enerrorMsg", enMsg);

            return map;
        }

        // Reached only on double success; the result carries "0000", the token from other.token
        // and an empty errorMsg.
        JSONObject orther = jsonObject.getJSONObject("other");
        token = orther.getString("token");

        // Only a fixed message is logged here, so the token value does not appear in the log.
        Logcat.e(TAG, "getUACToken token obtained");

        map.put("code", "0000");
        map.put("token", token);
        map.put("errorMsg", "");
        return map;
    }

    /***
     * 生成校验码
     * @param params account、password、dypwd、loginClientIp和loginSystemCode组合
     * @return 校验码，失败时返回空串
     */
    public static String getVerifyCode(String params) {
        // Hashes params with a salt from EncryptConstants appended and renders the digest as
        // lowercase hex, two characters per byte; any failure yields "", which is then sent as the
        // verify code.
        try {
            String verifyCode = "";
            MessageDigest md5 = MessageDigest.getInstance(EncryptConstants.validate("MD5"));

            byte[] byteArray = md5.digest((params + EncryptConstants.getRandomSalt()).getBytes("utf-8"));

            for (int i = 0; i < byteArray.length; i++) {
                // Masking with 0xff keeps negative bytes positive, so byte -1 gives "ff" rather
                // than "ffffffff"; values below 16 give one digit, e.g. 0x0a gives "a", padded to
                // "0a".
                String strValue = Integer.toHexString(byteArray[i] & 0xff);
                if (strValue.length() < 2) {
                    verifyCode += "0" + strValue;
                } else {
                    verifyCode += strValue;
                }
            }

            return verifyCode;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /***
     * 生成请求UAC获取token的JSON请求体
     *
     * @param account     帐号
     * @param password    密码
     * @param dynPassword 动态口令
     * @param clientIP    客户端IP地址，为null时使用127.0.0.1
     * @return JSON请求体
     */
    public static String getReqBody(String account, String password, String dynPassword, String clientIP) {
        JSONObject json = new JSONObject();

        try {
            // Only null is replaced by the loopback address; an empty string is sent and hashed as
            // it is.
            if (clientIP == null) {
                clientIP = "127.0.0.1";
            }

            String loginSystemCode = default_uac_sys_code;
            // Without a dynamic password the signed string is
            // account+password+clientIP+systemCode; with one it becomes
            // account+password+dynPassword+clientIP+systemCode+systemCode, because
            // originSystemCode equals loginSystemCode.
            String enCodeParameters = account + password + clientIP + loginSystemCode;

            json.put("account", account);
            json.put("passWord", password);

            if (dynPassword != null && dynPassword.trim().length() != 0) {
                json.put("dypwd", dynPassword);
                String originSystemCode = loginSystemCode;

                enCodeParameters = account + password + dynPassword + clientIP + loginSystemCode + originSystemCode;

            }

            json.put("loginClientIp", clientIP);
            json.put("loginSystemCode", loginSystemCode);

            // Uses the same non-blank test as above, so originSystemCode and dypwd are always sent
            // together.
            if (dynPassword != null && dynPassword.trim().length() != 0) {
                json.put("originSystemCode", loginSystemCode);
            }

            String verifyCode = HttpsPostJson.getVerifyCode(enCodeParameters);
            json.put("verifyCode", verifyCode);

            JSONObject other = new JSONObject();
            other.put("networkAccessType", "4");
            other.put("appId", "d");
            other.put("udsVersion", "V1.0.0");

            // Runs a ping every time a body is built, so building the body blocks until that
            // command finishes.
            String netType = HttpsPostJson.getNetType();
            Logcat.i(TAG, "NetType =============" + netType);

            // networkArea "2" is added for every result except "0", including "" when no address
            // could be read from the ping output.
            if (netType != "0") {
                other.put("networkArea", "2");
            }

            json.put("other", other);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        String reqBody = json.toString();

        return reqBody;
    }

    /**
     * 通过ping域名解析出的IP判断网络类型
     */
    public static String getNetType() {

        // The command runs through a shell; its output is reduced to one address and classified by
        // getNetworkType.
        String command = "ping -c 2 it.example";

        String res = getResponse(command);

        String address = readIpFromPing(res);

        return getNetworkType(address);
    }

    /**
     * 10.开头的地址返回"0"，其他地址返回"1"，地址为空时返回空串
     */
    public static String getNetworkType(String ip) {
        if (ip != null && ip.trim().length() != 0) {
            if (ip.startsWith("10.")) {
                return "0";
            }
            return "1";
        }

        return "";
    }

    /**
     * Passing the command to "sh -c" lets the shell parse the whole string; only standard output
     * is read, and the process is destroyed after reading. The result is null if the process
     * cannot be started.
     */
    public static String getResponse(String command) {
        Process process = null;
        String response = null;

        try {
            String[] commands = new String[3];

            commands[0] = "sh";
            commands[1] = "-c";
            commands[2] = command;

            process = Runtime.getRuntime().exec(commands);

            // Reading to end of stream waits until the command closes its output, which for ping
            // is after its two probes.
            response = parseResponse(process.getInputStream());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }

    /**
     * Lines are joined with no separator, so multi-line output becomes one string; after a read
     * error the text gathered so far is returned.
     */
    public static String parseResponse(InputStream responseStream) {
        String result = "";
        String line = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(responseStream));
            // reader is never null inside the loop; the loop ends through the break at end of
            // stream.
            while (reader != null) {
                line = reader.readLine();
                if (line != null) {
                    result += line;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 从ping输出中取出方括号或圆括号内的IP，圆括号内的优先
     */
    public static String readIpFromPing(String pingResponse) {
        String ip = null;
        int start, end;

        if (isValidPingResut(pingResponse)) {
            start = pingResponse.indexOf("[");
            end = pingResponse.indexOf("]");

            if (start != -1 && end != -1 && end > start + 1) {
                ip = pingResponse.substring(start + 1, end);
            }

            start = pingResponse.indexOf("(");
            end = pingResponse.indexOf(")");

            if (start != -1 && end != -1 && end > start + 1) {
                ip = pingResponse.substring(start + 1, end);
            }
        }

        return ip;
    }

    public static boolean isValidPingResut(String pingResult) {
        if (pingResult != null && pingResult.trim().length() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Accepts a hostname exactly when EncryptConstants.verifyHostname says so.
     */
    private static class TrustAnyHostnameVerifier implements
        HostnameVerifier {
        public boolean verify(String hostname, SSLSession session) {
            return EncryptConstants.verifyHostname(hostname, session);
        }
    }

    /**
     * A false answer from EncryptConstants throws CertificateException, which fails the handshake
     * and reaches post as an IOException; the first certificate of each chain is logged at debug
     * level before the check.
     */
    private static class TrustAnyTrustManager implements
        X509TrustManager {

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain != null && chain.length > 0) {
                Logcat.d(TAG, "Server: cert: " + chain[0].toString() + ", authType: " + authType);
            }

            if (!EncryptConstants.checkClientTrusted(chain, authType)) {
                throw new CertificateException();
            }
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain != null && chain.length > 0) {
                Logcat.d(TAG, "Server: cert: " + chain[0].toString() + ", authType: " + authType);
            }

            if (!EncryptConstants.checkServerTrusted(chain, authType)) {
                throw new CertificateException();
            }
        }

        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }
}
