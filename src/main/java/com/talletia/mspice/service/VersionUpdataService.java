package com.talletia.mspice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.talletia.mspice.AppUpdateManager;

/**
 * Checks for an app update in the background. The result goes to UpdateResultListener, which
 * opens the update screen when there is a new version and then stops this service. A check the
 * user has cancelled is not run again.
 */
public class VersionUpdataService extends Service {
	public static final String TAG = VersionUpdataService.class.getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "check update");
		AppUpdateManager.getInstance().checkUpdate(this, new UpdateResultListener(this), true);
		return START_NOT_STICKY;
	}
}
