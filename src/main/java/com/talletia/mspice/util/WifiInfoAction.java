/*
 * Reports network identity values: the device's Wi-Fi IP and MAC address, and a device ID reshaped
 * into MAC-like form. The constructor takes one snapshot of the Wi-Fi connection info, which
 * getIpAddr and getMacAddr then read, so later network changes are not seen by the same object.
 * make2LikeWifi turns any string into six colon-separated two-character groups.
 */
package com.talletia.mspice.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

public class WifiInfoAction {
    private WifiInfo wifiInfo;
    public static final String TAG = WifiInfoAction.class.getSimpleName();
    public static final String DEFAULT_IP = "192.168.0.1";
    public static final String DEFAULT_MAC = "FF:FF:FF:FF:FF:FF";

    public WifiInfoAction() {
        AndrManagerFactory andrManagerFactoryTemp = new AndrManagerFactory();
        WifiManager wifiManager = andrManagerFactoryTemp.getWifiManager();
        wifiInfo = wifiManager.getConnectionInfo();
    }

    /**
     * Takes two characters at a time, pads a final single character with f, and fills missing
     * groups with ff. The result always has six groups, and any input beyond them is dropped.
     * Example: 12345 gives 12:34:5f:ff:ff:ff, an empty string gives ff:ff:ff:ff:ff:ff, and null
     * gives the empty string.
     */
    public static String make2LikeWifi(String sid) {

        String sResult = "";
        String sSid;

        if (null != sid) {
            int idx = 0;
            // Loops while input remains or fewer than six groups exist. Groups after the sixth are
            // consumed but not appended.
            for (idx = 0; (sid.length() >= 2) || idx < 6; ++idx) {

                if (sid.length() >= 2) {
                    sSid = sid.substring(0, 2);
                    sid = sid.substring(2);
                } else {
                    if (sid.length() == 1) {
                        sSid = sid + "f";
                        sid = "";
                    } else {
                        sSid = "ff";
                        sid = "";
                    }
                }

                if (idx < 5)
                    sResult = sResult + sSid + ":";
                else if (idx == 5)
                    sResult = sResult + sSid;
            }
        }
        return sResult;
    }


    /**
     * Falls back to the secure ANDROID_ID setting when the device ID is empty; either value then
     * goes through make2LikeWifi.
     */
    public String getIMEI() {
        Context context = SingletonContext.getInstance();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return make2LikeWifi(imei);
        } else {
            return make2LikeWifi(imei);
        }
    }

    public String getIpAddr() {
        String ipAddress = null;
        try {
            int ip = wifiInfo.getIpAddress();
            // Zero means no address is assigned, so DEFAULT_IP is returned. On an exception the
            // result stays null.
            if (ip != 0) {
                ipAddress = Formatter.formatIpAddress(ip);
            } else {
                ipAddress = DEFAULT_IP;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ipAddress;
    }

    public String getMacAddr() {
        String macAddress = wifiInfo.getMacAddress();

        // Any value that StringAction.isAvailable rejects is replaced by DEFAULT_MAC.
        if (!StringAction.isAvailable(macAddress)) {
            macAddress = DEFAULT_MAC;
        }
        return macAddress;
    }
}
