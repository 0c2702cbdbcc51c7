// Stand-in for the Sangfor VPN SDK logger (com.sangfor.bugreport.logger, part of the proprietary SDK, not
// available): writes to the Android log.
package com.sangfor.bugreport.logger;

public class Log {

    /** Logs String.format(format, args) at info level. */
    public static void info(String tag, String format, Object... args) {
        android.util.Log.i(tag, String.format(format, args));
    }
}
