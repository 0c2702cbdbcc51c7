/*
 * Sorts a file list by name in descending order on a background thread and posts the result to a
 * Handler. run splits the list with splitByType, sorts each part, and sends one message with what
 * 10 whose obj is a new list holding every directory before every file.
 */
package com.talletia.ispace.sort;

import android.os.Handler;
import android.os.Message;

import com.talletia.ispace.file.FileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class NameDescSortThread extends Thread {
	final List<FileInfo> list;
	final Handler handler;

	NameDescSortThread(List<FileInfo> l, Handler h) {
		this.list = l;
		this.handler = h;
	}

	@Override
	public void run() {
		super.run();
		HashMap<String, List<FileInfo>> map = FileSorter.splitByType(list);
		List<FileInfo> directory = map.get(FileSorter.TYPE_DIRECTORY);
		List<FileInfo> file = map.get(FileSorter.TYPE_FILE);
		// These casts hold because splitByType builds each part as an ArrayList.
		ArrayList<FileInfo> sortedDirectory = FileSorter
				.sortByNameDesc((ArrayList<FileInfo>) directory);
		ArrayList<FileInfo> sortedFile = FileSorter
				.sortByNameDesc((ArrayList<FileInfo>) file);
		List<FileInfo> returnedList = new ArrayList<FileInfo>();
		returnedList.addAll(sortedDirectory);
		returnedList.addAll(sortedFile);
		Message msg = Message.obtain(handler, 10);
		msg.obj = returnedList;
		msg.sendToTarget();
	}
}
