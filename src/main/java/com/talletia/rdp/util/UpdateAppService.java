/*
 * Downloads an update package over HTTP and reports progress in a status-bar notification.
 * onStartCommand picks the target file on mounted external storage and posts a starting
 * notification with id 0. It then starts a thread running a DownloadTask built with this service.
 * downloadUpdateFile builds its request through openConnection2, streams the response body into
 * the file, and replaces notification 0 as the percentage grows. openConnection2 uses the system
 * default HTTP proxy when NetworkUtil reports one. The static ConnectPaths.downloading flag is set
 * on entry and cleared on failure.
 */
package com.talletia.rdp.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Proxy;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.talletia.rdp.activity.RemoteDeskActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateAppService extends Service {
	/**
	 * 闲置状态
	 */
	public static final int STATE_IDLE = 0;
	/**
	 * 繁忙状态
	 */
	public static final int STATE_BUSY = 1;
	/** 连接超时时间 */
	private static final int CONNECT_TIMEOUT = 15000;
	/** 读取数据超时时间 */
	private static final int READ_TIMEOUT = 30000;
	File storageDir;
	File apkFile;
	protected static final String TAG = "UpdateAppService";
	NotificationManager notificationManager;
	Notification notification;
	Intent intent;
	PendingIntent pendingIntent;
	Handler handler = new DownloadHandler(this);

	/**
	 * 下载安装包
	 *
	 * @param urlString
	 *            下载地址
	 * @param file
	 *            文件
	 * @return 文件大小
	 */
	public long downloadUpdateFile(String urlString, File file) {
		Log.d(TAG, "downloadUpdateFile");
		// total holds the server's Content-Length, which is -1 when the length is unknown. It is
		// returned even after a failure, and it stays 0 if the failure came before the response.
		long total = 0;
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			// Cleared only on a non-200 reply or an exception, so the flag stays true after a
			// successful download.
			ConnectPaths.downloading = true;
			conn = openConnection2(urlString, "GET", "application/x-www-form-urlencoded", "");
			conn.connect();
			int respCode = conn.getResponseCode();
			total = conn.getContentLength();
			if (respCode == HttpURLConnection.HTTP_OK) {
				inputStream = conn.getInputStream();
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				fileOutputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count = 0;
				int len = -1;
				int p = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
					count += len;
					// update the notification every 7 percent
					if (total > 0 && (p == 0 || (int) (count * 100L / total) - 7 > p)) {
						// p is a threshold raised by 7 per update, at most once per chunk.
						// Example: 10000 bytes read in 1024-byte chunks notifies at 10% (p==0, p
						// becomes 7), 20% (13 > 7, p becomes 14) and 30% (23 > 14). The long
						// multiply keeps count*100 within range.
						p = p + 7;
						// The icon is taken from the previous notification object before the new
						// one replaces it under id 0.
						notification = new Notification.Builder(UpdateAppService.this).setSmallIcon(notification.icon)
								.setContentTitle("正在下载").setContentText(count * 100L / total + "%").build();
						notificationManager.notify(0, notification);
					}
				}

				// On success these closes run here and finally closes the same objects again; on
				// failure only finally closes them.
				fileOutputStream.flush();
				inputStream.close();
				fileOutputStream.close();
				conn.disconnect();
			} else {
				ConnectPaths.downloading = false;
			}
		} catch (Exception e) {
			ConnectPaths.downloading = false;
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return total;
	}

	/**
	 * 打开网络连接，可设置连接方式为GET/POST
	 *
	 * @param urlString
	 *            请求地址
	 * @param connectType
	 *            连接类型 GET/POST
	 * @param contentType
	 *            内容类型
	 * @param contentLength
	 *            内容长度
	 * @return 网络连接
	 */
	public HttpURLConnection openConnection2(String urlString, String connectType, String contentType,
			String contentLength) {
		// Returns null when the URL is malformed or opening fails; downloadUpdateFile then fails
		// on connect() and takes its catch path.
		HttpURLConnection conn = null;
		try {
			if (NetworkUtil.isProxyEnabled()) {
				String address = urlString.substring(urlString.indexOf("http://") + "http://".length(),
						urlString.indexOf("/", urlString.indexOf("http://") + "http://".length()));
				URL url = new URL(urlString);
				final String proxyHost = Proxy.getDefaultHost();
				final int port = Proxy.getDefaultPort();
				if (proxyHost != null && port != -1) {
					InetSocketAddress sockAddr = new InetSocketAddress(proxyHost, port);
					java.net.Proxy proxy = new java.net.Proxy(
							java.net.Proxy.Type.HTTP, sockAddr);
					conn = (HttpURLConnection) url.openConnection(proxy);
				} else {
					conn = (HttpURLConnection) url.openConnection();
				}
				conn.setDoInput(true);
				if (connectType.toLowerCase().equals("post")) {
					conn.setDoOutput(true);
				}
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setRequestProperty("X-Online-Host", address);
			} else {
				conn = (HttpURLConnection) new URL(urlString).openConnection();
				conn.setDoInput(true);
				if (connectType.toLowerCase().equals("post")) {
					conn.setDoOutput(true);
				}
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
			}
			conn.setRequestMethod(connectType);
			conn.setRequestProperty("Content-Type", contentType);
			// An empty contentLength, as downloadUpdateFile passes, sends no Content-Length
			// header.
			if (contentLength.length() != 0) {
				conn.setRequestProperty("Content-Length", contentLength);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return conn;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Log.d(TAG, "onBind");
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand");
		// apkFile is set only while external storage is mounted; otherwise it keeps its previous
		// value, null on a fresh instance.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			storageDir = new File(Environment.getExternalStorageDirectory(), "");
			apkFile = new File(storageDir.getPath(), "ZTE_RDP.apk");

		}
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		this.intent = new Intent(this, RemoteDeskActivity.class);
		pendingIntent = PendingIntent.getActivity(this, 0, this.intent, 0);
		notification.icon = android.R.drawable.arrow_down_float;
		notification.tickerText = "开始下载";
		notification = new Notification.Builder(this).setSmallIcon(notification.icon).setTicker(notification.tickerText)
				.setContentTitle("中兴云终端").setContentText("0%").build();
		notificationManager.notify(0, notification);
		// The download runs on its own thread, off the main thread that calls onStartCommand; each
		// start command starts another.
		new Thread(new DownloadTask(this)).start();
		return super.onStartCommand(intent, flags, startId);

	}
}
