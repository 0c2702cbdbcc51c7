/*
 * Turns the message from DownloadTask into the final notification of UpdateAppService. For
 * DOWNLOAD_DONE, a tap on the notification opens the package installer on the downloaded file. Any
 * other value gives a failure notice that reuses the service's own pending intent. In both cases
 * it posts under id 0 and then stops the service.
 */
package com.talletia.rdp.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * End of the client download: on success the notification offers to install the file, on
 * failure it says so. The service then stops.
 */
public class DownloadHandler extends Handler {
	private final UpdateAppService service;

	public DownloadHandler(UpdateAppService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		Notification.Builder builder = new Notification.Builder(service)
				.setSmallIcon(android.R.drawable.arrow_down_float);
		if (msg.what == DownloadTask.DOWNLOAD_DONE) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(service.apkFile), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentTitle("下载完成").setContentText("100%")
					.setContentIntent(PendingIntent.getActivity(service, 0, install, 0));
		} else {
			builder.setContentTitle("下载失败").setContentIntent(service.pendingIntent);
		}
		service.notification = builder.build();
		// Id 0 replaces any notification the service posted earlier under the same id.
		service.notificationManager.notify(0, service.notification);
		service.stopSelf();
	}
}
