package com.talletia.webos.util;

import android.util.Log;

/**
 * Log output of the webos components.
 */
public class LogInterface {
    private static final String TAG = "webos";

    /**
     * Writes notices and errors to the system log.
     */
    public static class LogWriter {
        public static void notice(String msg) {
            Log.i(TAG, msg);
        }

        /**
         * A notice carrying a message code, written as "[code] message".
         */
        public static void notice(String msg, int code) {
            Log.i(TAG, "[" + code + "] " + msg);
        }

        public static void error(String msg, Throwable t) {
            Log.e(TAG, msg, t);
        }
    }
}
