/*
 * Background service that, on each start command, prepares the base notification, the notification
 * manager and a pending intent that starts UpdateAppService, then starts a new UpdateChecker
 * thread. checkVersion reads the installed versionCode into the shared ConnectPaths.localVersion.
 * When ConnectPaths.serverVersion is higher, it posts a notification whose tap starts
 * UpdateAppService. That notification reuses the icon, ticker, defaults, manager and pending
 * intent stored by onStartCommand, so onStartCommand must run first.
 */
package com.talletia.rdp.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.talletia.mobile.R;
import com.talletia.rdp.activity.SendRequestData;
import com.talletia.rdp.log.AppLog;

public class BootService extends Service {
	private static final String TAG = "BootService";
	private Handler handler = new UpdateHandler(this);
	private UpdateChecker updateChecker = null;
	private Intent updateIntent = null;
	private PendingIntent pendingIntent = null;
	private int notificationId = 0;
	private Notification notification = null;
	private NotificationManager notificationManager = null;

	public BootService() {
	}

	/**
	 * Builds a SendRequestData from the shared handler, the update URL in ConnectPaths and the
	 * number 2; the object is not kept.
	 */
	final void sendUpdateRequest() {
		AppLog.log(">>>>>>>>>>>sendUpdateRequest");
		String url = ConnectPaths.updateUrl;
		new SendRequestData(handler, url, 2);
	}

	public void checkVersion() {
		try {
			// If the package lookup throws, localVersion keeps its earlier value and the
			// comparison below still runs.
			ConnectPaths.localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppLog.log(">>>>>>>>>>>check  localvresion:" + ConnectPaths.localVersion + "  serverversion"
				+ ConnectPaths.serverVersion);
		if (ConnectPaths.localVersion < ConnectPaths.serverVersion) {
			AppLog.log(">>>>>>>>>>>发送提示更新通知");
			// notificationId stays 0, so a second call replaces the earlier notice instead of
			// adding one.
			notification = new Notification.Builder(this).setSmallIcon(notification.icon).setTicker(notification.tickerText)
					.setDefaults(notification.defaults).setContentTitle("新消息").setContentText("发现新版本,点击开始升级。")
					.setContentIntent(pendingIntent).build();
			notificationManager.notify(notificationId, notification);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		AppLog.log(">>>>>>>>>>>onBind");
		return null;
	}

	@Override
	public void onDestroy() {
		AppLog.log(">>>>>>>>>>>onDestroy");
		super.onDestroy();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLog.log(">>>>>>>>>>>onStartCommand only 1");
		notification = new Notification();
		notification.icon = R.drawable.logo;
		notification.tickerText = "新消息";
		notification.defaults = Notification.DEFAULT_SOUND;
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		updateIntent = new Intent(this, UpdateAppService.class);
		updateIntent.putExtra("titleId", R.string.app_name);
		pendingIntent = PendingIntent.getService(this, 0, updateIntent, 0);
		updateChecker = new UpdateChecker(this);
		// running is set to true before start(); each start command creates and starts another
		// checker thread.
		updateChecker.running = true;
		updateChecker.start();

		return super.onStartCommand(intent, flags, startId);

	}
}
