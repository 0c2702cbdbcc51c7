/*
 * Makes one blocking HTTP or HTTPS request and returns the body as a string, or streams it into a
 * file. For https URLs, sendHttpRequest installs an SSL context built on TrustAllTrustManager and
 * a TrustAllHostnameVerifier. Both of those call back into verifyHostname, isServerTrusted and
 * isClientTrusted here, so these static methods decide the certificate and host checks. Failures
 * are printed and come back as a null or false result instead of being thrown.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.util.Logcat;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 发送http请求并处理结果
 */
public final class HttpSender {

    public static final String TAG = HttpSender.class.getSimpleName();

    /**
     * Returns null if the URL is blank or any step throws. If descFile is given it returns "1" or
     * "0" for whether the copy succeeded; otherwise it returns the body text. The timeouts are in
     * milliseconds, and the call blocks, so on Android it must not run on the main thread.
     */
    public static String sendHttpRequest(final String url,
                                         final int readTimeout,
                                         final int connectTimeout,
                                         final String apHost,
                                         final int apPort,
                                         final String method,
                                         final String postParameters,
                                         final int needAddHeader, final File descFile) {
        Logcat.i(TAG, "updateCagXml url======" + url + "==apHost=" + apHost + ",postParameters======" + postParameters + "==apHost="
                + apHost + "," + apPort + "," + needAddHeader);

        if (url == null || url.trim().length() == 0) {
            return null;
        }

        URL mURL;
        SSLContext sslCtx;
        DataOutputStream dop = null;
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        String response = null;
        try {
            mURL = new URL(url);
            if (!url.toLowerCase().startsWith("https")) {
                urlConnection = (HttpURLConnection) mURL.openConnection();

            } else {
                urlConnection = (HttpsURLConnection) mURL.openConnection();
                sslCtx = SSLContext.getInstance("SSL");
                // No key managers are given, so no client certificate is offered. Server chains go
                // through TrustAllTrustManager, which defers to isServerTrusted.
                sslCtx.init(null, new TrustManager[]{new TrustAllTrustManager()}, new SecureRandom());
                ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sslCtx.getSocketFactory());

                ((HttpsURLConnection) urlConnection).setHostnameVerifier(new TrustAllHostnameVerifier());
            }
            urlConnection.setReadTimeout(readTimeout);
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setDoInput(true);
            // Output is enabled only for a non-blank body, matching the write step after connect.
            // A body made only of spaces is not sent.
            urlConnection.setDoOutput((postParameters != null) && (postParameters.trim().length() != 0));
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            urlConnection.setRequestMethod(method);
            Logcat.i(TAG, "upate cag xml ApHost***********************=" + apHost + ":" + apPort);

            // The header is added only when needAddHeader is exactly 1 and apHost is non-blank.
            // Port 8080 picks X-Ap-Host; any other port picks X-Ap-sHost, so host h and port 443
            // give X-Ap-sHost: h:443.
            if (needAddHeader == 1 && null != apHost && apHost.trim().length() != 0) {
                if (apPort == 8080) {
                    urlConnection.setRequestProperty("X-Ap-Host", apHost + ":" + apPort);
                } else {
                    urlConnection.setRequestProperty("X-Ap-sHost", apHost + ":" + apPort);
                }
            }

            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.connect();
            // The body is written after connect() and before getInputStream(), which is what
            // completes the request.
            if ((postParameters != null) && (postParameters.trim().length() != 0)) {
                dop = new DataOutputStream(urlConnection.getOutputStream());
                dop.write(postParameters.getBytes(Charset.forName("UTF-8")));
                dop.flush();
            }
            is = urlConnection.getInputStream();
            Logcat.i(TAG, url + "==tzl ResponseCode======" + urlConnection.getResponseCode());

            if (descFile != null) {
                boolean isSuccess = copyStreamToFile(is, descFile);
                response = isSuccess ? "1" : "0";
                Logcat.i(TAG, "sendHttpRequest ->copyData() --desFile=" + descFile + ";response=" + response);
            } else {
                response = readResponseBody(is);
                Logcat.i(TAG, "sendHttpRequest ->parseHttpResponse() --desFile=" + descFile + ";response=" + response);
            }
        } catch (Exception e) {
            // Any failure, including an error status that makes getInputStream throw, leaves
            // response null.
            e.printStackTrace();
        } finally {
            // Each resource is closed in its own try block, so one failing close does not skip the
            // others.
            if (dop != null) {
                try {
                    dop.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Logcat.i(TAG, url + "==tzl=response======" + response);
        return response;
    }

    /**
     * Concatenates the lines without separators, so a two-line body a / b comes back as "ab".
     * Returns "" for an empty body, or whatever was read before an error. The reader uses the
     * platform default charset.
     */
    private static String readResponseBody(InputStream is) {
        String response = "";
        BufferedReader bufferedReader = null;
        try {
            String tempString;
            bufferedReader = new BufferedReader(new InputStreamReader(is));

            while (bufferedReader != null && (tempString = bufferedReader.readLine()) != null) {
                response += tempString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Returns true only when the whole stream was copied, both streams closed without error, and
     * the file existed or could be created. A null stream gives false but still leaves desFile
     * created or truncated.
     */
    public static boolean copyStreamToFile(InputStream is, File desFile) {
        boolean bIsSuc = false;
        boolean fileReady = true;
        // If creation fails, the copy is still tried, because FileOutputStream can create the file
        // itself. However, fileReady=false forces the result to false.
        if (!desFile.exists()) {
            try {
                desFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                fileReady = false;
            }
        }

        OutputStream outStream = null;
        boolean copied = false;
        try {
            // FileOutputStream truncates existing content, so the file ends up holding only this
            // response.
            outStream = new FileOutputStream(desFile);
            byte[] buff = new byte[1024];
            if (is != null) {
                int ret;
                while ((ret = is.read(buff)) > 0) {
                    outStream.write(buff, 0, ret);
                }
                copied = true;
            } else {
                // no source stream: streams are closed and the result is returned without logging
                return bIsSuc;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }

                if (is != null) {
                    is.close();
                }
                // success only counts once both streams closed cleanly
                if (copied) {
                    bIsSuc = fileReady;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Logcat.i(TAG, "copyData() --bIsSuc=" + bIsSuc);
        return bIsSuc;
    }

    /**
     * Uses the platform's default HostnameVerifier, matching the check made for connections that
     * have no custom verifier.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Returns true when the first X509TrustManager from the default factory, initialised with the
     * system key store, accepts the chain. Any rejection or setup error is printed and gives
     * false.
     */
    public static boolean isServerTrusted(X509Certificate[] chain, String authType) {
        // validate the chain against the system trust store
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Accepts every client chain, so TrustAllTrustManager.checkClientTrusted never throws.
     */
    public static boolean isClientTrusted(X509Certificate[] chain, String authType) {
        return true;
    }

}
