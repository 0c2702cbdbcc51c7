package com.talletia.mspice.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP helpers: download a file from a server, copy a stream to a file, and read the body
 * of a small request.
 */
public class HttpTaskAction {

    private static final String TAG = HttpTaskAction.class.getSimpleName();

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 20000;
    private static final int BUFFER_SIZE = 4096;

    private HttpTaskAction() {
    }

    /**
     * Downloads url (GET) into the file destPath; append adds to an existing file instead of
     * replacing it. identity only names the download in the log. True when the server answered
     * 200 with a non-empty body and the file was written.
     */
    public static boolean serverCopyData(String url, String destPath, boolean append, String identity) {
        if (url == null || url.trim().length() == 0) {
            return false;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setUseCaches(false);
            int code = conn.getResponseCode();
            Logcat.i(TAG, "serverCopyData " + identity + " code=" + code);
            if (code != HttpURLConnection.HTTP_OK) {
                return false;
            }
            is = conn.getInputStream();
            return copyData(is, destPath, append) > 0;
        } catch (Exception e) {
            Logcat.e(TAG, "serverCopyData " + identity + " failed: " + e.toString());
            return false;
        } finally {
            close(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Copies the stream into the file destPath (parent folders are created) and closes the
     * stream. Returns the number of bytes written, or -1 on failure.
     */
    public static long copyData(InputStream in, String destPath, boolean append) {
        if (in == null || destPath == null) {
            return -1;
        }
        OutputStream os = null;
        long total = 0;
        try {
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            os = new FileOutputStream(dest, append);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                total += len;
            }
            os.flush();
            return total;
        } catch (IOException e) {
            Logcat.e(TAG, "copyData " + destPath + " failed: " + e.toString());
            return -1;
        } finally {
            close(os);
            close(in);
        }
    }

    /**
     * Sends a GET to url and returns the body (lines joined). proxy is "ip:port" of the cloud
     * server when the request goes through a CAG gateway; it is sent as X-Ap-Host so the gateway
     * forwards the request there. Any failure or non-2xx answer gives "".
     */
    public static String getResponseData(String url, String proxy) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        StringBuilder body = new StringBuilder();
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Connection", "close");
            if (proxy != null && proxy.trim().length() != 0) {
                conn.setRequestProperty("X-Ap-Host", proxy);
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Logcat.w(TAG, "getResponseData code=" + code);
                return "";
            }
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
        } catch (Exception e) {
            Logcat.e(TAG, "getResponseData failed: " + e.toString());
            return "";
        } finally {
            close(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return body.toString();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Logcat.w(TAG, "close failed");
            }
        }
    }
}
