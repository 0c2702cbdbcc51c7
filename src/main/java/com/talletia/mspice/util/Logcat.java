/*
 * Wraps xlog behind a static on/off flag and can mirror the system logcat into a file. saveLog
 * starts one logcat process, kept in logProcess, and opens xlog in the data directory, while a
 * later saveLog(false) destroys that process.
 */
package com.talletia.mspice.util;

import com.tencent.mars.xlog.Log;
import com.talletia.mspice.AppEnv;
import com.talletia.mspice.ZteSpAction;

import java.io.IOException;

public abstract class Logcat {
	private static final String TAG = Logcat.class.getSimpleName();

	private static boolean flag = false;
	private static Process logProcess = null;

	public static String logFileName;

	static public boolean getFlag() {
		return flag;
	}

	static public void setFlag(boolean flag) {
		Logcat.flag = flag;
	}

	public static void d(final String tag, final String msg) {
		// Every level method drops the message unless setFlag(true) was called.
		if (flag) {
			Log.d(tag, msg);
		}
	}

	public static void e(final String tag, final String msg) {
		if (flag) {
			Log.e(tag, msg);
		}
	}

	public static String getStackTraceString(final Throwable tr) {
		// Returns only the message, which can be null, not the stack trace.
		return tr.getMessage();
	}

	public static void i(final String tag, final String msg) {
		if (flag) {
			Log.i(tag, msg);
		}
	}

	private static void log2File(String logFileName) {
		d(TAG, "log2File : " + logFileName);
		// -r 40960 rotates the file every 40960 KB, -n 3 keeps three rotated copies, and *:V
		// captures all tags at verbose level.
		final String cmds[] = { "logcat", "-v", "time", "-f", logFileName, "-r", "40960", "-n", "3", "*:V" };
		try {
			// The buffer is cleared first so that the file starts with new entries only.
			Runtime.getRuntime().exec(new String[] { "logcat", "-c" });
			logProcess = Runtime.getRuntime().exec(cmds);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveLog(boolean isSaveLogEnabled) {
		saveLog(isSaveLogEnabled, new ZteSpAction().getDefaultLogFilename());
	}

	public static void saveLog(boolean isSaveLogEnabled, String fileName) {
		logFileName = fileName;

		if (isSaveLogEnabled) {
			// Repeat enable calls do nothing while a process is already running.
			if (logProcess == null) {
				final String filePath = AppEnv.getDataDir() + fileName;
				log2File(filePath);
				InitMarsXlog.configure(AppEnv.getDataDir());
			}
		} else {
			if (null != logProcess) {
				logProcess.destroy();
				logProcess = null;
			}
		}
	}

	public static void v(final String tag, final String msg) {
		if (flag) {
			Log.v(tag, msg);
		}
	}

	public static void w(final String tag, final String msg) {
		if (flag) {
			Log.w(tag, msg);
		}
	}
}
