/*
 * Reads and compares application version strings. checkVersion normalises both versions with
 * formatVersionName into dot-separated three-digit groups, so a plain string comparison orders
 * them. The other methods read the installed package's versionName through the app-wide context,
 * return fixed or resource strings, or test a version string for content.
 */
package com.talletia.mspice.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talletia.mobile.R;

public class VersionAction {
    public static final String TAG = VersionAction.class.getSimpleName();

    /**
     * Returns true only when verCurrent passes StringAction.isAvailable and sorts strictly after
     * verTarget. Example: 1.10.2 against 1.9.0 compares 001.010.002 with 001.009.000 and returns
     * true. Equal versions return false, and 1.2 against 1.2.0 returns false because the shorter
     * string is a prefix of the longer.
     */
    public static boolean checkVersion(String verCurrent, String verTarget) {
        boolean result = false;
        if (StringAction.isAvailable(verCurrent)) {
            // an unparsable version counts as newer
            boolean newer = true;
            try {
                String currentVerNum = formatVersionName(verCurrent);
                String targetVerNum = formatVersionName(verTarget);
                if (currentVerNum.compareTo(targetVerNum) <= 0) {
                    newer = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            result = newer;
        }
        return result;
    }


    /**
     * Splits on dots, trims each group and pads it to at least three digits, so 2.3 becomes
     * 002.003. A non-numeric group throws NumberFormatException. Groups above 999 keep all their
     * digits, so the order matches numeric order only while each group fits in three digits.
     */
    protected static String formatVersionName(String verNum) {
        String result = "";
        String[] strArray = verNum.split("\\u002E");

        for (int i = 0; i < strArray.length; i++) {
            int iVal = Integer.parseInt(strArray[i].trim());
            String sVal = String.format("%03d", iVal);
            if (i != strArray.length - 1) {
                result = result + sVal + ".";
            } else {
                result = result + sVal;
            }
        }
        return result;
    }


    public static String getAppName() {
        // Looks the name up through MyRInfo by resource id.
        return MyRInfo.getStringByID(R.string.app_name_log);
    }


    public static String getVerName() {
        Context context = SingletonContext.getInstance();
        PackageManager mPackageManager = context.getPackageManager();
        String ver_name = "";
        try {
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (mPackageInfo != null) {
                // Prefixed with V. A missing versionName gives Vnull, and a failed lookup returns
                // the empty string.
                ver_name = "V" + (mPackageInfo.versionName == null ? "null" : mPackageInfo.versionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver_name;
    }

    public static String getVerCode() {
        Context context =
                SingletonContext.getInstance();
        PackageManager mPackageManager = context.getPackageManager();
        String ver_name = "";
        try {
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (mPackageInfo != null) {
                // Same lookup as getVerName, but returns versionName without the V prefix.
                ver_name = (mPackageInfo.versionName == null ? "null" : mPackageInfo.versionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver_name;
    }
    public static String getVerNameZte() {
        // Fixed string, independent of the installed package.
        return "V8.07.02_Vendor";
    }

    public static boolean isVerAvailable(String vername) {
        boolean ver_isavail_false = false;
        // Whitespace-only names count as unavailable.
        if (vername != null && vername.trim().length() != 0) {
            ver_isavail_false = true;
        }
        return ver_isavail_false;

    }
}
