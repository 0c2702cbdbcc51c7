/*
 * Reads the installed app's versionCode and versionName for the package named by
 * AppEnv.getPackageName2() and passes the name to the inherited checkVersion. If a lookup fails,
 * the getters return the last value they stored, or 0 or null before any success.
 */
package com.talletia.mspice.util;

import android.content.Context;

import com.talletia.mspice.AppEnv;

/**
 * 版本操作
 * 
 */
public class AppVersionAction extends VersionAction {
	public static final String TAG = AppVersionAction.class.getSimpleName();
	
	private Context context = SingletonContext.getInstance();
	private int versionCodeLocal;
	private String versionNameLocal;
	
	
	public int getLocalVersionCode(){
		try {
			versionCodeLocal = context.getPackageManager().getPackageInfo(AppEnv.getPackageName2(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCodeLocal;
	}
	
	public String getLocalVersionName() {
		try {
			versionNameLocal = context.getPackageManager().getPackageInfo(AppEnv.getPackageName2(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionNameLocal;
	}
	
	public boolean ifNeedUpdate(String serverVersion) {
		return checkVersion(serverVersion, getLocalVersionName());
	}
}
