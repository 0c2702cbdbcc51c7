/*
 * HTTP helpers for the config list request: initConnection prepares a plain GET with fixed
 * timeouts, and readStreamToString drains the response body into one string.
 */
package com.talletia.mspice.ui.w100Config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

public class HttpHelper {
    private static final String TAG = "W100ConfigListCmd";
    /**
     * Milliseconds; a read that stalls longer than this throws SocketTimeoutException.
     */
    public static final int READ_TIMEOUT = 5000;
    /**
     * Milliseconds allowed to establish the connection.
     */
    public static final int CONNECT_TIMEOUT = 8000;

    private static HttpURLConnection connection = null;

    /**
     * Joins lines without their line breaks, which suits JSON but not line-sensitive text. On a
     * read error it returns the text gathered so far, and the reader is closed either way.
     */
    public static String readStreamToString(InputStream inputStream) {
        String result = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(inputStream));
            String readLine;
            while ((br != null) && ((readLine = br.readLine()) != null)) {
                result += readLine;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Must be called before the connection is opened, since request settings cannot change once
     * connected.
     */
    public static void initConnection(HttpURLConnection connection) throws ProtocolException {
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.setUseCaches(false);

        connection.setRequestMethod("GET");
        // Asks the server to close the connection after the response instead of keeping it alive.
        connection.setRequestProperty("Connection", "close");
    }
}
