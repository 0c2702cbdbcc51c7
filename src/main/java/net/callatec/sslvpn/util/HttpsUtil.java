/*
 * Uploads a file's raw bytes as the body of an HTTPS POST and reports whether the server answered
 * 200.
 */
package net.callatec.sslvpn.util;

import com.example.sslvpn_android_client.FakeX509TrustManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsUtil {
public boolean uploadFile(String actionUrl, String filePath) throws Exception {
		
		HttpsURLConnection conn = null;
		DataOutputStream ds = null;
		InputStream is = null;
		FileInputStream fis = null;
		
		
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				return false;
			}

			// Files larger than 16 * 1024 * 1024 = 16,777,216 bytes are refused with false before
			// any connection is made.
			if (file.length() > 16 * 1024 * 1024) {
				return false;
			}

			fis = new FileInputStream(file);

			FakeX509TrustManager.allowAllSSL();
			
			URL url = new URL(actionUrl);
			conn = (HttpsURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data");

			ds = new DataOutputStream(conn.getOutputStream());
			
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			while ((length = fis.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}

			ds.flush();

			// getResponseCode waits for the server. For codes of 400 and above, getInputStream
			// throws, so those end in the rethrown exception rather than in false.
			int res = conn.getResponseCode();

			is = conn.getInputStream();
			while ((length = is.read(buffer)) != -1) {
				// drain the response body
			}

			// A success code other than 200, such as 201, still returns false.
			if (res == 200) {
				return true;
			}

			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}finally {
			// Runs after every return and after the rethrow; a failure while closing is only
			// printed.
			try {
				if (fis != null) {
					fis.close();
				}
				if (ds != null) {
					ds.close();;
				}
				if (is != null) {
					is.close();;
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
