package com.talletia.rdp.log;

import android.util.Log;

/** Debug log of the rdp front end's update and boot services. */
public class AppLog {
	private static final String TAG = "AppLog";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
