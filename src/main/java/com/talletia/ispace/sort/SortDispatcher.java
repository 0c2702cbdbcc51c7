/*
 * Chooses one of six sort threads from the order mode saved in SpUtils and starts it with the
 * caller's list and Handler; each start method only creates and starts its thread. Results come
 * back later as a message on the Handler, never as a return value.
 */
package com.talletia.ispace.sort;

import android.os.Handler;

import com.talletia.ispace.file.FileInfo;
import com.talletia.mspice.SpUtils;

import java.util.List;

public class SortDispatcher {

	/**
	 * 按当前保存的排序方式启动排序
	 * 
	 * @param list
	 *            需要排序的列表
	 * @param handler
	 *            接收排序结果的handler
	 */
	public static void dispatchSort(List<FileInfo> list, Handler handler) {
		String currentOrderMode = SpUtils.getFileOrderMode();

		// If the saved mode matches none of the six constants, no thread starts and the handler
		// never gets a message.
		if (currentOrderMode.equals(SpUtils.FILE_MODE_NAEM_ASE)) {
			startNameAscSort(list, handler);
		} else if (currentOrderMode.equals(SpUtils.FILE_MODE_NAEM_DES)) {
			startNameDescSort(list, handler);
		} else if (currentOrderMode.equals(SpUtils.FILE_MODE_TIME_ASE)) {
			startTimeAscSort(list, handler);
		} else if (currentOrderMode.equals(SpUtils.FILE_MODE_TIME_DES)) {
			startTimeDescSort(list, handler);
		} else if (currentOrderMode.equals(SpUtils.FILE_MODE_SIZE_ASE)) {
			startSizeAscSort(list, handler);
		} else if (currentOrderMode.equals(SpUtils.FILE_MODE_SIZE_DES)) {
			startSizeDescSort(list, handler);
		}
	}

	/**
	 * 新建一个排序线程
	 * 
	 * @param l
	 *            需要排序的列表
	 * @param h
	 *            自定义handler，排序完成后，要把排序完成的列表返回给这个handler进行相关更新操作
	 */
	public static void startTimeAscSort(List<FileInfo> l, Handler h) {

		// Each call starts a new thread, so two quick calls can deliver their messages in either
		// order. The caller should not change the list until the message arrives, because the
		// thread reads it concurrently.
		final Handler handler = h;
		final List<FileInfo> list = l;

		TimeAscSortThread thread = new TimeAscSortThread(list, handler);
		thread.start();
	}

	public static void startTimeDescSort(List<FileInfo> l, Handler h) {

		final Handler handler = h;
		final List<FileInfo> list = l;

		TimeDescSortThread thread = new TimeDescSortThread(list, handler);
		thread.start();
	}

	public static void startNameAscSort(List<FileInfo> l, Handler h) {

		final Handler handler = h;
		final List<FileInfo> list = l;

		NameAscSortThread thread = new NameAscSortThread(list, handler);
		thread.start();
	}

	public static void startNameDescSort(List<FileInfo> l, Handler h) {

		final Handler handler = h;
		final List<FileInfo> list = l;

		NameDescSortThread thread = new NameDescSortThread(list, handler);
		thread.start();
	}

	public static void startSizeDescSort(List<FileInfo> l, Handler h) {

		final Handler handler = h;
		final List<FileInfo> list = l;

		SizeDescSortThread thread = new SizeDescSortThread(list, handler);
		thread.start();
	}

	public static void startSizeAscSort(List<FileInfo> l, Handler h) {

		final Handler handler = h;
		final List<FileInfo> list = l;

		SizeAscSortThread thread = new SizeAscSortThread(list, handler);
		thread.start();
	}
}
