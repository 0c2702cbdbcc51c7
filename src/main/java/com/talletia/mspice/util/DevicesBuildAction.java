/*
 * Reads the Android release string, device model and incremental build value from android.os.Build
 * on each call.
 */
package com.talletia.mspice.util;

import android.os.Build;

public class DevicesBuildAction {
	public static final String TAG = DevicesBuildAction.class.getSimpleName();

	public String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getDevicesModel() {
		return Build.MODEL;
	}

	public String getDevicesVersion() {
		return Build.VERSION.INCREMENTAL;
	}
}
