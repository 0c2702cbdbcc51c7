package com.talletia.mspice.util;

/**
 * Debug log lines, written through Logcat.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void debug(String tag, String msg) {
        Logcat.d(tag, msg);
    }
}
