/*
 * Holds process-wide settings that decide whether the app runs in single sign-on mode. loadConfig
 * reads the currentVersion property from the bundled config.properties asset, and the query
 * methods compare it against fixed mode names. setEnabled toggles a separate switch. Until loading
 * succeeds currentVersion is empty, so isICenter is false and isNotMainMode is true.
 */
package com.talletia.mspice.i.session;

import android.content.res.AssetManager;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.util.Logcat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ConfigInfo {

    private static final String TAG = "ConfigInfo";

    private static final String CONFIG_FILE = "config.properties";

    private static final String CURRENT_VERSION_KEY = "currentVersion";

    private static final String ICENTER_MODE = "iCenter";

    private static String currentVersion = "";

    /**
     * Defaults to true, so SSO readiness depends only on the loaded version until
     * setEnabled(false) is called.
     */
    private static boolean enabled = true;

    public static void loadConfig(AssetManager assetManager) {

        try {

            // Any failure, such as a missing asset, is printed and swallowed, and the previous
            // currentVersion is kept.
            loadFromStream(assetManager.open(CONFIG_FILE));

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    public static void loadFromStream(InputStream in) throws IOException {

        if (in == null) {

            if (in != null) in.close();

            return;

        }

        try {

            Properties properties = new Properties();

            properties.load(in);

            // A missing key leaves currentVersion as an empty string rather than null.
            currentVersion = properties.getProperty(CURRENT_VERSION_KEY, "");

        } finally {

            // Closes the stream whether or not loading succeeded.
            if (in != null) in.close();

        }

    }

    public static void setEnabled(boolean value) {

        enabled = value;

    }

    public static boolean isSsoLoginReady() {

        String lastIdAddress = SpUtils.getLastIdAddress();
        String lastIRAIIp = SpUtils.getLastIRAIIp();

        Logcat.e(TAG, "lastIdAddress****************" + lastIdAddress + "," + lastIRAIIp);
        // True only when currentVersion equals "iCenter" ignoring case and the switch is on. The
        // saved addresses are only logged and passed along.
        return isICenter(lastIRAIIp) && isEnabled();

    }

    public static boolean isICenter(String ipAddress) {

        // The result depends only on currentVersion, not on the address given.
        return ICENTER_MODE.equalsIgnoreCase(currentVersion);

    }

    public static boolean isNotMainMode() {

        return !"Main".equalsIgnoreCase(currentVersion);

    }


    public static boolean isEnabled() {
        return enabled;
    }

}
