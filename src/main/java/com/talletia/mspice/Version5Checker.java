/*
 * Checks a version string such as "V5.01.09" against a threshold chosen by the length of its
 * number. Input that is null, has no 'v', or does not split into three dot-separated parts returns
 * false.
 */
package com.talletia.mspice;

import com.talletia.mspice.util.VersionAction;

public class Version5Checker extends VersionAction {

    public static final String VERSION_5_01_09 = "5.01.09";
    public static final String VERSION_5_01_10 = "5.01.10";

    public static final String TAG = Version5Checker.class.getSimpleName();

    public static boolean isSupportedVersion(String currentVersion) {
        boolean result = false;
        if (currentVersion != null && currentVersion.toLowerCase().contains("v") && currentVersion.split("\\.").length == 3) {
            String[] versions = currentVersion.toLowerCase().split("v");
            String version = versions[1];
            // A seven-character number such as "5.01.09" is compared against 5.01.09; longer forms
            // such as "5.01.10t2" are compared against 5.01.10.
            if (version.length() == 7) {
                result = Version5Checker.checkVersion(version.toLowerCase(), VERSION_5_01_09.toLowerCase());
            } else {
                result = Version5Checker.checkVersion(version.toLowerCase(), VERSION_5_01_10.toLowerCase());
            }
        }
        return result;
    }
}
