/*
 * Synchronous JSON-over-HTTP helpers. The convenience overloads all lead into the nine-argument
 * sendRequest. It opens a plain or HTTPS connection, sets timeouts and headers, writes an optional
 * UTF-8 body, and returns the response text or null. For HTTPS, each request gets its own SSL
 * context, and its trust and hostname checks come back to the static helpers here, which use the
 * platform defaults. After each call, the URL and response are logged with sensitive query
 * parameters and JSON fields masked, unless the static flag turns logging off.
 */
package com.talletia.mspice.ui.http;

import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.StringAction;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtil {
    public static final String TAG = HttpUtil.class.getSimpleName();
    /**
     * Process-wide switch that gates only logTraffic; the response-code line in sendRequest is
     * logged regardless.
     */
    private static boolean logEnabled = true;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static String removeParams(String url, String... params) {
        if (url == null || params == null) {
            return "";
        }
        String result = url;
        for (String param : params) {
            // Each name is used as a regex fragment, not a literal. For "a?x=1&token=abc&y=2" with
            // "token", "&token=abc" is removed, giving "a?x=1&y=2".
            String regex = "&?" + param + "=[^&]*";
            result = result.replaceAll(regex, "");
        }
        return result;
    }

    public static String maskFields(String content, String... fields) {
        if (content == null || fields == null) {
            return "";
        }
        String result = content;
        for (String field : fields) {
            // The lazy match runs from the field name to the first ',', '}' or '$' character, and
            // that character is kept. Example: {"name":"bob","x":1} with "name" becomes
            // {"name":"*","x":1}.
            String regex = field + ".*?([,}$])";
            String replace = field + "\":\"*\"$1";
            result = result.replaceAll(regex, replace);
        }
        return result;
    }

    public static String requestUrl(String url) {
        // POST with an empty body and no AP header, because isOas is 0.
        return postJson(url, "", 0, 0);
    }

    public static String postJson(String url, String apHost, int apPort, int isOas) {
        return sendRequest(url, 20000, 20000, apHost, apPort, AppConstants.METHOD_POST, "", isOas);
    }

    public static String requestWithoutPort(String url, int readTimeout, int connectTimeout,
                                            String apHost, String method,
                                            String inputParams, int isOas) {
        // A port of 0 means that, with isOas 1, sendRequest falls back to 8080 and sends the
        // X-Ap-Host header.
        return sendRequest(url, readTimeout, connectTimeout, apHost, 0, method, inputParams, isOas);
    }

    public static String sendRequest(String url, int readTimeout, int connectTimeout,
                                     String apHost, int apPort,
                                     String method, String inputParams, int isOas) {
        return sendRequest(url, readTimeout, connectTimeout, apHost, apPort, method, inputParams, isOas, "");
    }

    public static String sendRequest(String url, int readTimeout, int connectTimeout,
                                     String apHost, int apPort,
                                     String method, String inputParams, int isOas, String serialNum) {
        if (url == null || url.trim().length() == 0) {
            // A null or blank URL returns null without opening a connection.
            return null;
        }
        String jsonText = null;
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection conn = null;
        try {
            URL rl = new URL(url);
            if (url.toLowerCase().startsWith("https")) {
                conn = (HttpsURLConnection) rl.openConnection();
                SSLContext sslContext = SSLContext.getInstance(AppConstants.SSL_PROTOCOL);
                // The context is built fresh for every request with a new SecureRandom, and its
                // trust checks go to AllowAllTrustManager.
                sslContext.init(null, new TrustManager[]{new AllowAllTrustManager()}, new SecureRandom());
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
                ((HttpsURLConnection) conn).setHostnameVerifier(new AllowAllHostnameVerifier());
            } else {
                conn = (HttpURLConnection) rl.openConnection();
            }
            conn.setReadTimeout(readTimeout);
            conn.setConnectTimeout(connectTimeout);
            conn.setDoInput(true);
            // Blank or whitespace-only bodies are not written: output only with a body.
            boolean withBody = StringAction.isAvailable(inputParams);
            conn.setDoOutput(withBody);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestMethod(method);
            if (isOas == 1 && apHost != null && apHost.trim().length() != 0) {
                // no port given: fall back to 8080
                if (apPort == 0) {
                    apPort = 8080;
                }
                // Port 8080, including the 0 fallback, gives "X-Ap-Host: h:8080". Any other port,
                // such as 8443, gives "X-Ap-sHost: h:8443".
                if (apPort == 8080) {
                    conn.setRequestProperty("X-Ap-Host", apHost + ":" + apPort);
                } else {
                    conn.setRequestProperty("X-Ap-sHost", apHost + ":" + apPort);
                }
            }
            if (serialNum != null && serialNum.length() != 0) {
                conn.setRequestProperty("serialNum", serialNum);
            }
            // Asks the server not to keep the connection alive; it is also disconnected in
            // finally.
            conn.setRequestProperty("Connection", "close");
            conn.connect();
            // The body is written only when doOutput was enabled, since getOutputStream needs it.
            if (withBody) {
                os = new DataOutputStream(conn.getOutputStream());
                os.write(inputParams.getBytes(Charset.forName("UTF-8")));
                os.flush();
            }
            // getResponseCode completes the exchange. getInputStream then throws for error
            // statuses, so the catch leaves jsonText null.
            Logcat.i(TAG, "ResponseCode======" + conn.getResponseCode());
            is = conn.getInputStream();
            jsonText = readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e, url);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        // Runs after cleanup, so failed requests are logged with a null response, which maskFields
        // turns into "".
        if (logEnabled) {
            logTraffic(url, jsonText, apHost, apPort, isOas);
        }
        return jsonText;
    }

    private static String readStream(InputStream stream) {
        String result = "";
        BufferedReader reader = null;
        try {
            // Decodes with the platform default charset. readLine drops the line breaks, so "a\nb"
            // comes back as "ab".
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while (reader != null && (line = reader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
        return result;
    }

    public static void reportError(Exception e, String url) {
        if (url != null && url.trim().length() != 0 && e == null) {
        }
    }

    public static void logTraffic(String url, String response, String apHost, int apPort, int isOas) {
        try {
            if (url == null || url.trim().length() == 0) {
                return;
            }
            Logcat.i(TAG, "cs req apHost=" + apHost + ",apPort=" + apPort + ",accessMode=" + isOas + ",url="
                    + removeParams(url, "name", "token", "password", "accessToken"));
            String logResp = maskFields(response, "name", "Pwd", "Password", "password", "Token", "telephone", "email",
                    "md5", "clientMD5");
            // Every remaining "md5" or "MD5" text is starred, including inside key names.
            logResp = logResp.replace("md5", "*").replace("MD5", "*");
            Logcat.i(TAG, "cs resp =" + logResp);
        } catch (Exception e) {
        }
    }

    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store. The manager is
        // rebuilt on every trust check.
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * Any failure, including a failure to build the default manager, yields false, and
     * AllowAllTrustManager then throws.
     */
    public static boolean isServerTrusted(X509Certificate[] chain, String authType) {
        try {
            defaultTrustManager().checkServerTrusted(chain, authType);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isClientTrusted(X509Certificate[] chain, String authType) {
        try {
            defaultTrustManager().checkClientTrusted(chain, authType);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the platform default HostnameVerifier decides; no other hostname rule is applied here.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
