/*
 * Hands out Android system services on demand. Each getter asks the shared context from
 * SingletonContext.getInstance() for the service and casts it to the matching manager type.
 * Nothing is cached, and the factory holds no state of its own, so callers may create a throwaway
 * instance per call, as ASpiceResolutionAction does. The shared context must already be available,
 * or every getter fails when it dereferences the instance.
 */
package com.talletia.mspice.util;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class AndrManagerFactory {

	private static final String TAG = AndrManagerFactory.class.getSimpleName();
	
	public ActivityManager getActivityManager() {
		return (ActivityManager) SingletonContext.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
	}

	public AudioManager getAudioManager() {
		return (AudioManager) SingletonContext.getInstance().getSystemService(Context.AUDIO_SERVICE);
	}
	
	public ClipboardManager getClipboardManager() {
		return (ClipboardManager) SingletonContext.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) SingletonContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public InputMethodManager getInputMethodManager() {
		return (InputMethodManager) SingletonContext.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	public LayoutInflater getLayoutInflater() {
		return (LayoutInflater) SingletonContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public NotificationManager getNotificationManager() {
		return (NotificationManager) SingletonContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * PackageManager is taken from the context directly, not via getSystemService.
	 */
	public PackageManager getPackageManager() {
		return SingletonContext.getInstance().getPackageManager();
	}
	
	public SearchManager getSearchMananger() {
		return (SearchManager) SingletonContext.getInstance().getSystemService(Context.SEARCH_SERVICE);
	}
	
	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) SingletonContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public WifiManager getWifiManager() {
		return (WifiManager) SingletonContext.getInstance().getSystemService(Context.WIFI_SERVICE);
	}
	
	/**
	 * Used to reach the default Display when measuring screen size.
	 */
	public WindowManager getWindowManager() {
		return (WindowManager) SingletonContext.getInstance().getSystemService(Context.WINDOW_SERVICE);
	}
}
