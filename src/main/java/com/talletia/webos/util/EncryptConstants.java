package com.talletia.webos.util;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Security helpers shared by the clients: text checks, the salt of the request verify code and the
 * certificate and host name checks, which are those of the platform.
 */
public class EncryptConstants {
    /**
     * Salt appended to the request parameters before the verify code is hashed; the UAC server
     * appends the same salt to check the code.
     */
    private static final String VERIFY_CODE_SALT = "c4f1e9a7-uac-verify";

    private static X509TrustManager defaultTrustManager;

    /**
     * Returns the text without its control characters (tab, line feed and carriage return are
     * kept), so that names, paths and messages from outside carry no hidden characters. Null stays
     * null.
     */
    public static String validate(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!Character.isISOControl(c) || c == '\t' || c == '\n' || c == '\r') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getRandomSalt() {
        return VERIFY_CODE_SALT;
    }

    /**
     * Name of the folder holding the file at path, "" when there is none.
     */
    public static String getParentName(String path) {
        if (path == null) {
            return "";
        }
        File parent = new File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    /**
     * One "key=value" line per entry.
     */
    public static String maptostring(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * The platform's default host name check.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * True when the platform's default trust manager trusts the client chain.
     */
    public static boolean checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            getDefaultTrustManager().checkClientTrusted(chain, authType);
            return true;
        } catch (CertificateException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * True when the platform's default trust manager trusts the server chain.
     */
    public static boolean checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            getDefaultTrustManager().checkServerTrusted(chain, authType);
            return true;
        } catch (CertificateException | IllegalArgumentException e) {
            return false;
        }
    }

    private static synchronized X509TrustManager getDefaultTrustManager() throws CertificateException {
        if (defaultTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        defaultTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (Exception e) {
                throw new CertificateException("no default trust manager", e);
            }
            if (defaultTrustManager == null) {
                throw new CertificateException("no default trust manager");
            }
        }
        return defaultTrustManager;
    }
}
