/*
 * Static helpers for HTTP GET and form POST, saving a fetched body to a file, checking IPv4
 * addresses and ports, and reading the device's network type, MAC, IPv4 address, language and
 * version. Every request goes through open, which sets the time-outs and turns off caches. It then
 * goes through read, which returns the UTF-8 body only for status 200 and disconnects on every
 * path. init copies the display density and height into ConnectPaths.
 */
package com.talletia.rdp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;

/**
 * HTTP and device helpers of the rdp front end. Every request returns "" when there is no answer
 * (bad url, refused, time-out, TLS failure), which the callers read as "no answer".
 */
public class NetworkUtil {
	private static final String TAG = "NetworkUtil";
	/**
	 * Values are in milliseconds. A server slower than these limits ends in the catch, and the
	 * caller gets an empty string.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 15000;

	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		ConnectPaths.scale = metrics.density;
		ConnectPaths.screenHeight = metrics.heightPixels;
	}

	public static String getRequest(String urlStr) {
		try {
			HttpURLConnection conn = open(urlStr);
			conn.setRequestMethod("GET");
			return read(conn);
		} catch (Exception e) {
			Log.w(TAG, "GET failed: " + e);
			return "";
		}
	}

	public static String getContent(String urlStr) {
		return getRequest(urlStr);
	}

	public static String postRequest(String urlStr, List<NameValuePair> params) {
		try {
			StringBuilder body = new StringBuilder();
			// Builds a form-encoded body: each name and value is UTF-8 URL-encoded, a null value
			// is sent as empty, and pairs are joined by '&'. For example, user "a b" and pw "x&y"
			// give user=a+b&pw=x%26y.
			for (NameValuePair pair : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			byte[] data = body.toString().getBytes("UTF-8");
			HttpURLConnection conn = open(urlStr);
			conn.setRequestMethod("POST");
			// setDoOutput has to come before getOutputStream. The body is written in full and
			// closed before read asks for the response code.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			return read(conn);
		} catch (Exception e) {
			Log.w(TAG, "POST failed: " + e);
			return "";
		}
	}

	/** Fetches urlStr; with a save path the body is also written to that file. */
	public static String downloadFile(String urlStr, String savePath) {
		String content = getRequest(urlStr);
		// A failed or empty fetch skips the write and returns "". A failed write also returns "",
		// so callers see the same result as when there is no answer.
		if (content.length() > 0 && savePath != null && savePath.length() > 0) {
			try {
				FileOutputStream out = new FileOutputStream(new File(savePath));
				try {
					out.write(content.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			} catch (Exception e) {
				Log.w(TAG, "save failed: " + e);
				return "";
			}
		}
		return content;
	}

	private static HttpURLConnection open(String urlStr) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws Exception {
		try {
			// Any status other than 200 gives an empty body, the same result as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			// Runs on every path, including the non-200 return and read errors, so the connection
			// is never left open.
			conn.disconnect();
		}
	}

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void showTip(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void showMessage(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static boolean isValidIp(String ip) {
		if (ip == null) {
			return false;
		}
		// Limit -1 keeps trailing empty parts. "1.2.3.4." therefore splits into five parts and
		// fails, whereas the default split would drop the last empty part and accept it.
		String[] parts = ip.trim().split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String part : parts) {
			if (part.length() == 0 || part.length() > 3) {
				return false;
			}
			for (int i = 0; i < part.length(); i++) {
				if (!Character.isDigit(part.charAt(i))) {
					return false;
				}
			}
			if (Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}

	public static boolean isValidPort(String port) {
		try {
			// A null port throws in trim, and non-numeric text throws in parseInt; both land in
			// the catch as false. Accepted values run from 1 to 65535.
			int value = Integer.parseInt(port.trim());
			return value > 0 && value <= 65535;
		} catch (Exception e) {
			return false;
		}
	}

	/** "" when there is no connection, "3g" on a mobile network, "wifi" otherwise. */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Any connected type other than mobile, such as ethernet, is also reported as "wifi".
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return "3g";
		}
		return "wifi";
	}

	public static String getMacAddress(Context context) {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = nif.getHardwareAddress();
				// Loopback interfaces and those without a hardware address are skipped. The first
				// remaining interface in enumeration order wins, written as upper-case hex pairs
				// joined by colons, e.g. 00:1A:2B:3C:4D:5E.
				if (mac == null || mac.length == 0 || nif.isLoopback()) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					sb.append(String.format("%02X", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			Log.w(TAG, "no MAC: " + e);
		}
		return "";
	}

	public static String getLocalIpAddress(Context context) {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					// Returns the first non-loopback IPv4 address found and passes over IPv6
					// addresses. It returns "" when there is no such address or the enumeration
					// fails.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "no local IP: " + e);
		}
		return "";
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getRequestFrom() {
		return "android";
	}

	public static int getLocalVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean isChinese(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage().startsWith("zh");
	}

	public static boolean isProxyEnabled() {
		// A proxy counts only when the http.proxyHost system property is set and not empty.
		String host = System.getProperty("http.proxyHost");
		return host != null && host.length() > 0;
	}
}
