/*
 * Static helpers that read device facts from the Build fields, the default Locale and, for the
 * device identifier, the telephony service. The identifier path checks permission first, then
 * tries the telephony identifier, then falls back to the Android ID from secure settings.
 */
package com.talletia.mspice.ui.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talletia.mspice.util.Logcat;

import java.util.Locale;

public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机Imei值，无法获取时返回Android ID
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // 检查是否有读取手机状态的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // On API 23 and later without the phone-state permission, an empty string is returned
            // and the Android ID fallback is never reached; on older releases the permission is
            // not checked here.
            return "";
        }
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (tm.getDeviceId() != null) {
                // This branch runs only when getDeviceId returned non-null; API 26 and later then
                // read the IMEI, while earlier releases keep the getDeviceId value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = tm.getImei();
                } else {
                    deviceId = tm.getDeviceId();
                }
            }
        } catch (SecurityException e) {
            // Telephony identifiers are unavailable; use the Android ID below.
            deviceId = null;
        }
        // Reached when telephony gave nothing or threw SecurityException, so the result is the
        // Android ID string from secure settings.
        if (deviceId == null) {
            //Android id
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        Logcat.d("deviceId", deviceId);
        return deviceId;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Return current language
     */
    public static String getLanguage2() {
        // Only the language code of the default locale is returned, with no country part.
        return Locale.getDefault().getLanguage();
    }

    public static Locale[] getAvailableLocales() {
        return Locale.getAvailableLocales();
    }
}
