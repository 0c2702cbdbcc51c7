/*
 * Scans an HTTP GET response line by line and returns the first line containing a key built from
 * "<li>" plus a string resource, or an empty string when no line matches or reading fails.
 * HttpGetUrlConnAction.getResult passes the response stream to parseHttpResponse, which tests each
 * line with crawlCheck, and crawlCheck gets its key from getCrawlerKey, so subclasses can override
 * either step.
 */
package com.talletia.mspice.http;

import com.talletia.mobile.R;
import com.talletia.mspice.util.MyRInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HTMLGetUrlConnAction extends HttpGetUrlConnAction {
    private static final String TAG = HTMLGetUrlConnAction.class.getSimpleName();

    protected boolean crawlCheck(String rawDataLine) {
        return rawDataLine.contains(getCrawlerKey());
    }

    protected String getCrawlerKey() {
        return "<li>" + MyRInfo.getStringByID(R.string.app_update_web_crawler_key);
    }

    @Override
    protected String parseHttpResponse(InputStream inputStream) {
        String result = "";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            if (null != bufferedReader) {
                while (null != (line = bufferedReader.readLine())) {
                    if (crawlCheck(line)) {
                        result = line;
                        // Stopping here keeps the first match; later matching lines are never
                        // read.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
