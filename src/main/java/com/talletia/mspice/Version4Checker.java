/*
 * Checks DeviceVersion.version against 4.01.11 with the inherited checkVersion. A null version or
 * any exception leaves the result true.
 */
package com.talletia.mspice;

import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.VersionAction;

public class Version4Checker extends VersionAction {

    public static final String TAG = Version4Checker.class.getSimpleName();
    public static final String VERSION_4_01_11 = "4.01.11";

    public boolean isVersionSupported() {
        boolean result = true;
        try {
            String str = DeviceVersion.version;
            Logcat.e(TAG, "version=" + str);
            // Keeps the text before the first 'p', then the text after the first 'v': "V4.01.12P3"
            // becomes "V4.01.12" and then "4.01.12".
            if (str != null && -1 != str.toLowerCase().indexOf("p")) {
                str = str.substring(0, str.toLowerCase().indexOf("p"));
            }

            if (str != null) {
                Logcat.e(TAG, "version=" + str);
                String str1 = str.toLowerCase().split("v")[1];

                result = checkVersion(str1, Version4Checker.VERSION_4_01_11.toLowerCase());
            }

        } catch (Exception e) {

        }
        return result;
    }
}
