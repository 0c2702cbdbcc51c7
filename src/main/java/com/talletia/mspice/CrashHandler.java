/*
 * Installs itself as the default handler for uncaught exceptions on all threads and turns a crash
 * into a log file followed by process exit. init must run first: it stores the Context used by
 * CrashToastThread and collectDeviceInfo and keeps the previous handler. On a crash,
 * handleException starts the toast thread, fills extraInfo with package and Build fields, and
 * saveCrashLog writes those plus the stack traces; uncaughtException then waits and kills the
 * process.
 */
package com.talletia.mspice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.talletia.mspice.util.Logcat;
import com.talletia.webos.util.EncryptConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc 用于捕获异常，并写进log文件。结束应用程序
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    // 日志目录(相对于应用根目录)
    public static final String LOG_DIR = "bVNCLog/";
    public static final String BACKUP_LOG_DIR = LOG_DIR + "bak/";
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    // CrashHandler实例
    private static CrashHandler instance = new CrashHandler();

    // 使用Map来保存设备的信息
    private Map<String, String> extraInfo = new HashMap<String, String>();
    //用于格式化日期。作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    Context context;

    private CrashHandler() {

    }

    /**
     * 获取CrashHandler实例
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Until this runs, context is null, and both the crash toast and the package lookup read
        // it.
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为程序的默认处理器
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null Throwable, so the previous handler is used
        // only then; with no previous handler even that case falls to the exit branch.
        if (!handleException(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The 3000 ms pause gives the toast thread time to show its message before the
                // process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Logcat.e(TAG, "error : " + e.getMessage());
            }
            // 关闭当前线程并退出应用程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);//结束进程，之后结束应用程序
        }
    }

    /**
     * 仅仅自定义一个简单的错误处理过程：1、弹出一个提示信息的Toast。2、收集错误信息，3、保存错误日志信息到文件中
     */
    private boolean handleException(Throwable ex) {
        // 错误信息
        if (ex == null) {
            //如果错误信息为空，返回false
            return false;
        }
        // 在新线程中开启Toast，提示用户当前程序出现了异常。
        new CrashToastThread(this).start();
        // 收集设备参数信息
        collectDeviceInfo(context);
        // 保存错误报告文件
        saveCrashLog(ex);
        return true;
    }

    /**
     * 获取 irai 名称，作为日志文件名的一部分
     */
    private String getIraiName() {
        ZteSpAction sp = new ZteSpAction();
        sp.initSp(sp.getDefaultAppSimpleName());
        // Defaults to an empty string, which leaves a double underscore, 'crash__', at the start
        // of the file name.
        return sp.getSpAction().getStringValue("irai_name", "");
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称，写入出错时返回 null
     */
    private String saveCrashLog(Throwable ex) {
        String fileName = null;
        StringBuffer sb = new StringBuffer();
        // The report is the text form of extraInfo followed by the stack trace, and each cause in
        // the chain is then printed again as its own full trace.
        sb.append(EncryptConstants.maptostring(extraInfo));// 添加扩展信息
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);// 使用printStackTrace函数获取详细的错误信息
        Throwable cause = ex.getCause();
        while (cause != null) {// 如果cause不为空，即异常继续往深层跟踪打印错误信息
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String result = writer.toString();
        sb.append(result);// StringWriter中保存了具体的错误信息
        FileOutputStream fos = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            String iraiName = getIraiName();
            // Pattern crash_<irai name>_<yyyyMMdd_HHmmss>_<millis>.log; the millisecond part keeps
            // two crashes within the same second in separate files.
            String name = "crash_" + iraiName + "_" + time + "_" + timestamp + ".log";// 生成文件名
            // The file is written only when external storage is mounted, under AppEnv.getBaseDir()
            // plus LOG_DIR, creating that directory when missing.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = AppEnv.getBaseDir() + LOG_DIR;// 保存错误信息到文件中的路径
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                fos = new FileOutputStream(path + name);// 创建文件
                fos.write(sb.toString().getBytes());// 写入错误信息
            }
            fileName = name;
        } catch (Exception e) {
            Logcat.e(TAG, "an error occured while writing file..." + e.getMessage());
        } finally {
            // The stream is closed whether the write succeeded or failed; a close failure is only
            // printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }

    /**
     * 收集程序崩溃的设备信息。 设备信息
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text 'null'; extraInfo keeps its keys
                // between calls, so each crash overwrites the earlier values.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                // 保留最近一次出现崩溃的应用版本号
                extraInfo.put("versionName", versionName);
                extraInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logcat.e(TAG, "an error occured when collect package info" + e.getMessage());
        }
        // Build's fields are static, so each is read with get(null); a field whose read or
        // toString fails is logged and skipped, and the rest are still collected.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                extraInfo.put(field.getName(), field.get(null).toString());
                Logcat.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Logcat.e(TAG, "an error occured when collect crash info" + e.getMessage());
            }
        }
    }
}
