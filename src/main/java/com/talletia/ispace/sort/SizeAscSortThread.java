/*
 * Orders a file list by ascending size on a background thread and posts the result to a Handler as
 * one message with what 10. Its obj is a new list that places every directory before every file,
 * so the caller's list itself is not reordered.
 */
package com.talletia.ispace.sort;

import android.os.Handler;
import android.os.Message;

import com.talletia.ispace.file.FileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class SizeAscSortThread extends Thread {
	final List<FileInfo> list;
	final Handler handler;

	SizeAscSortThread(List<FileInfo> l, Handler h) {
		this.list = l;
		this.handler = h;
	}

	@Override
	public void run() {
		super.run();
		HashMap<String, List<FileInfo>> map = FileSorter.splitByType(list);
		List<FileInfo> directory = map.get(FileSorter.TYPE_DIRECTORY);
		List<FileInfo> file = map.get(FileSorter.TYPE_FILE);
		// 只对文件排序，文件夹保持原顺序
		ArrayList<FileInfo> sortedFile = FileSorter
				.sortBySizeAsc((ArrayList<FileInfo>) file);
		List<FileInfo> returnedList = new ArrayList<FileInfo>();
		// This relies on splitByType keeping the input order within the directory list.
		returnedList.addAll(directory);
		returnedList.addAll(sortedFile);
		Message msg = Message.obtain(handler, 10);
		msg.obj = returnedList;
		msg.sendToTarget();
	}
}
