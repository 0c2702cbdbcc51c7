/*
 * Sends an HTTP POST with a form-encoded UTF-8 body and either returns the response text or
 * streams the response into a file. postToUrl opens the connection and writes the body. On status
 * 200 it hands the response stream to writeStreamToFile when a file is given, and otherwise reads
 * the stream line by line. The streams and the connection that postToUrl opened are closed in its
 * finally block, and errors from closing them are ignored. reportResult posts with no body and
 * saves the response under jobId/requestId.
 */
package com.talletia.mspice.ui.w100Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class W100ConfigRequest {
    private static final String GET_CONFIG_CMD = "W100GetConfigCmd";
    /**
     * Milliseconds allowed for each read once connected; the connect phase has its own, longer
     * limit below.
     */
    public static final int READ_TIMEOUT = 5000;
    public static final int CONNECT_TIMEOUT = 8000;

    /**
     * Returns the body text on status 200 and null on any other status or any exception. When
     * writeFile was given and the download succeeded it returns an empty string, because the text
     * buffer is then never created.
     */
    public static String postToUrl(String url, String para, File writeFile) {
        OutputStream out = null;
        InputStream in = null;
        BufferedReader reader = null;
        StringBuffer buffer = null;
        HttpURLConnection connection = null;
        try {
            URL postUrl = new URL(url);
            connection = (HttpURLConnection) postUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // 可以发送数据
            connection.setDoOutput(true);
            // 可以接收数据
            connection.setDoInput(true);
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            out = connection.getOutputStream();
            // A null or empty para still opens the output stream, so the POST goes out with an
            // empty body.
            if (out != null && para != null && para.length() > 0) {
                out.write(para.getBytes("UTF-8"));
            }
            // getResponseCode sends the request and waits for the status, so the body must be
            // written before this call.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                if (writeFile != null) {
                    // A RuntimeException from writeStreamToFile lands in the catch below, so a
                    // failed download also yields null.
                    writeStreamToFile(writeFile, in);
                } else {
                    reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Each line gets a trailing newline, so line endings become "\n": a body
                        // "a\r\nb" comes back as "a\nb\n".
                        buffer.append(line).append("\n");
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }
        if (null != buffer) {
            return buffer.toString();
        } else {
            return "";
        }
    }

    /**
     * Copies in 2048-byte chunks, replacing any existing file, then closes inputStream as well.
     * Errors are printed and rethrown unchecked; a failed copy deletes the partial file.
     */
    public static void writeStreamToFile(File file, InputStream inputStream) {
        FileOutputStream fos = null; // 文件输出流
        int length = 0;
        try {
            byte[] buffer = new byte[2048];
            fos = new FileOutputStream(file);
            while ((length = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            throw new RuntimeException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Downloads url into the file requestId inside the folder jobId.
     */
    public static void reportResult(String url, final String requestId, final String jobId) {
        postToUrl(url, null, new File(jobId, requestId));
    }
}
