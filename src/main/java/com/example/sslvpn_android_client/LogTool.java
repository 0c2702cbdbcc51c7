/*
 * Appends timestamped log lines to one file named through setLogFilePath, and also echoes them to
 * the Android log while flag is true. Log and printStackTrace each turn their input into one
 * string and pass it to writeLog. Until setLogFilePath has supplied a non-null directory and name,
 * writeLog drops every message. Entries go to the file as UTF-8 through FileUtil, each prefixed by
 * a timestamp and ended with CRLF.
 */
package com.example.sslvpn_android_client;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.callatec.sslvpn.util.FileUtil;

public class LogTool
{

	private static String logFileDir= null;
	//日志文件保存路径
	private static String logFileName= null;
	//日志文件名称
	public static boolean flag = false;
	
	/**
	 * Shared by every writeLog call; hour, minute and second are not zero-padded, so 9:07:03
	 * prints as 9:7:3.
	 */
	private static SimpleDateFormat dateFormat= new SimpleDateFormat("yy-MM-dd H:m:s",Locale.CHINA);
	
	public static void Log(int priority, String tag, String msg){
		if (flag) {
			Log.println(priority, tag, msg);
		}
		StringBuffer sb= new StringBuffer();
		// For priority 3 and tag Net this gives [3, Net, text]; the priority is written as its raw
		// int, not as a level name.
		sb.append("[").append(priority).append(", ").append(tag).append(", ").append(msg).append("]");
		writeLog(sb.toString());
	}
	
	public static void printStackTrace(Exception e){
		if (flag) {
			e.printStackTrace();
		}
		
		// Renders the stack trace into a string so it is written to the file like any other entry.
		StringWriter sw= new StringWriter();
		PrintWriter pw= new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.flush();
		sw.flush();
		if(sw!= null)
			try {
				sw.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		if(pw!= null)
			pw.close();
		writeLog(sw.toString());
	}
	
	public static void setLogFilePath(String fileDir, String fileName){
		logFileDir= fileDir;
		logFileName= fileName;
	}
	
	public static void writeLog(String msg){
		//判断参数是否已经初始化
		if(logFileDir== null || logFileName== null){
			return;
		}
		//拼装日志内容
		StringBuffer log= new StringBuffer();
		Calendar c= Calendar.getInstance();
		c.setTime(new Date());
		log.append("[").append(LogTool.dateFormat.format(c.getTime())).append("]")
			.append(msg)
			.append("\r\n");
		//写入文件
		File file = new File(logFileDir, logFileName);
		// 16 * 1024 * 1024 = 16777216 bytes; only a file strictly larger than that gets false, so
		// a file of exactly that size still gets true.
		if (file.length() > (1024 * 1024 * 16)) {//超过16MB时覆盖重写
			FileUtil.writeToFile(logFileDir, logFileName, log.toString(), "UTF-8", false);
		} else {
			FileUtil.writeToFile(logFileDir, logFileName, log.toString(), "UTF-8", true);
		}
	}
	
}
