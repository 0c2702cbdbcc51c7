/*
 * Wraps Mars xlog setup. The native libraries load when the class is first used, and configure
 * sets retention and file size and then opens the appender. The static bopenXLog flag, set by the
 * init call, gates every later flush, close, level and limit call.
 */
package com.talletia.mspice.util;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class InitMarsXlog {
    private static final String TAG = "Log4jConfigure";
    private static final int MAX_FILE_SIZE = 1024 * 1024 * 3; // 日志文件大小
    public static boolean bopenXLog = false; // 是否打开了XLog
    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");
    }
    /**
     * 配置XLog包含的变量等
     */
    public static void configure(String logPath) {
        sdkManagerSetXLogMaxAliveDuration(3);
        sdkManagerSetXLogMaxSize(3);
        sdkManagerInitMarsXlog(logPath, true);
    }
    public static void sdkManagerCloseXLog() {
        if (bopenXLog) {
            Log.appenderClose();
        }
    }
    public static void sdkManagerFlushMarsxlog() {
        if (bopenXLog) {
            Log.appenderFlush();
        }
    }
    public static void sdkManagerInitMarsXlog(String mLogPath, boolean bopenXLog) {
        if (bopenXLog) {
            final String cachePath = mLogPath;
            String nameprefix = "usmart";
            int pubkey = 0;

            // init xlog
            Log.setLogImp(new Xlog());
            Log.setConsoleLogOpen(true);
            Log.appenderOpen(2, 1, "", cachePath, nameprefix, pubkey);
        }
       // The static field takes the parameter of the same name, including false, which turns every
       // guarded method into a no-op.
       InitMarsXlog.bopenXLog = bopenXLog;
    }
    /**
     * 设置日志级别
     * @param levelLevel
     */
    public static void sdkManagerSetLogLevel(int levelLevel) {
        if (bopenXLog) {
            Log.setLevel(levelLevel, true);
        }
    }
    /**
     * 最大时效，超过时效会被删好交给xlog自己去管理
     */
    public static void sdkManagerSetXLogMaxAliveDuration(int sevenDay) {
        if (bopenXLog) {
            // Days become seconds: 3 gives 3 * 86400 = 259200.
            Log.getImpl().setMaxAliveTime(sevenDay * 24 * 60 * 60,1);
        }
    }
    /**
     * 设置每个文件最大大小(MB)，超出会自动重新生成新的文件
     */
    public static void sdkManagerSetXLogMaxSize(int maxSize) {
        if (bopenXLog) {
            // Megabytes become bytes: 3 gives 3 * 1048576 = 3145728.
            Log.getImpl().setMaxFileSize(maxSize * 1024 * 1024,1);
        }
    }
}
