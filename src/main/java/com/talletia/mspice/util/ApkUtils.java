/*
 * Helpers around APK files and installed packages. They delete an APK file, read the package name
 * or versionCode from an unparsed archive through PackageManager.getPackageArchiveInfo, check
 * whether a package is installed, and build Intents to launch or uninstall a package. The archive
 * readers return an empty string when the file cannot be parsed.
 */
package com.talletia.mspice.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class ApkUtils {
	/**
	 * A missing file is ignored, and the delete result is not checked.
	 */
	public static void deleteApk(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 根据路径获取Apk的包名
	 * 
	 * @param apkPath
	 * @param context
	 * @return
	 */
	public static String getPackageFromApk(String apkPath, Context context) {
		String packageName = "";
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			packageName = info.applicationInfo.packageName;
		}
		return packageName;
	}

	/**
	 * 根据路径获取Apk的版本
	 * 
	 * @param apkPath
	 * @param context
	 * @return
	 */
	public static String getVersionFromApk(String apkPath, Context context) {
		String versionCode = "";
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			// The integer versionCode is turned into its decimal string.
			versionCode = "" + info.versionCode;
		}
		return versionCode;
	}

	public static boolean isPkgInstalled(Context context, String packageName) {
		boolean found = false;
		// Any lookup failure, such as an unknown package, yields false instead of propagating.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			Logcat.d("ApkUtils", info.toString());
			found = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return found;
	}

	public static Intent openApkIntent(String packageName, Context context) throws PackageManager.NameNotFoundException {
		// PackageManager returns null when the package has no launchable activity.
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/**
	 * 获取卸载Apk Intent
	 * 
	 * @param packageName
	 * @return
	 */
	public static Intent uninstallApkIntent(String packageName) {
		// ACTION_DELETE on a package: URI asks the system to show its uninstall prompt for that
		// package.
		Uri packageURI2 = Uri.parse("package:" + packageName);
		return new Intent(Intent.ACTION_DELETE, packageURI2);
	}
}
