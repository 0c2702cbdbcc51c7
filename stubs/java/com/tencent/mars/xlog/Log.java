// Stand-in for the Tencent Mars xlog library (com.tencent.mars.xlog): static logging front end.
// Every line goes to android.util.Log (while the console is open or no file appender is set) and,
// once an implementation such as Xlog is set and its appender opened, to the log file as well.
package com.tencent.mars.xlog;

public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    /**
     * A log writer behind the static front end.
     */
    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays);

        void appenderClose();

        void appenderFlush();

        void setMaxAliveTime(long aliveSeconds, long logInstance);

        void setMaxFileSize(long maxBytes, long logInstance);
    }

    private static volatile LogImp logImp;
    private static volatile boolean consoleLogOpen = true;
    private static volatile int level = LEVEL_VERBOSE;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        LogImp imp = logImp;
        if (imp != null) {
            Log.level = level;
            imp.appenderOpen(level, mode, cacheDir, logDir, nameprefix, cacheDays);
        }
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void appenderFlush() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush();
        }
    }

    /**
     * Lines below this level are dropped.
     */
    public static void setLevel(int level, boolean jni) {
        // The jni flag is ignored in this stub; in Mars, true also passes the new level on to the
        // native xlog logger.
        Log.level = level;
    }

    public static void v(String tag, String msg) {
        write(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(LEVEL_ERROR, tag, msg);
    }

    private static void write(int lvl, String tag, String msg) {
        if (lvl < level) {
            return;
        }
        String text = msg == null ? "null" : msg;
        LogImp imp = logImp;
        if (imp == null || consoleLogOpen) {
            switch (lvl) {
                case LEVEL_VERBOSE:
                    android.util.Log.v(tag, text);
                    break;
                case LEVEL_DEBUG:
                    android.util.Log.d(tag, text);
                    break;
                case LEVEL_INFO:
                    android.util.Log.i(tag, text);
                    break;
                case LEVEL_WARNING:
                    android.util.Log.w(tag, text);
                    break;
                default:
                    android.util.Log.e(tag, text);
                    break;
            }
        }
        if (imp != null) {
            imp.log(lvl, tag, text);
        }
    }
}
