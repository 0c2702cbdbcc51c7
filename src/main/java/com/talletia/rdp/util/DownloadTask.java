/*
 * Fetches ConnectPaths.clientDownloadUrl into the service's apk file. It then clears the shared
 * downloading flag and sends exactly one message to the service's handler.
 */
package com.talletia.rdp.util;

import android.os.Message;

/** Downloads the new client into UpdateAppService.apkFile and reports the outcome to its handler. */
public class DownloadTask implements Runnable {
	static final int DOWNLOAD_DONE = 1;
	static final int DOWNLOAD_FAILED = 2;
	private final UpdateAppService service;

	public DownloadTask(UpdateAppService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The message starts as a failure. A null file, a zero-length result or a downloading flag
		// cleared during the fetch all report DOWNLOAD_FAILED.
		Message msg = service.handler.obtainMessage(DOWNLOAD_FAILED);
		if (service.apkFile != null) {
			long size = service.downloadUpdateFile(ConnectPaths.clientDownloadUrl, service.apkFile);
			if (ConnectPaths.downloading && size > 0) {
				msg.what = DOWNLOAD_DONE;
			}
		}
		ConnectPaths.downloading = false;
		msg.sendToTarget();
	}
}
