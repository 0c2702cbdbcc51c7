/*
 * Lists the non-hidden entries of one directory on a worker thread and turns each into a FileInfo.
 * run then posts the list to the Handler as the message object, under the what code the caller
 * chose.
 */
package com.talletia.ispace.media.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talletia.ispace.file.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListFilesCmd extends BaseCmd {

	private String dirPath;
	private int messageWhat;

	private ListFilesCmd(Context context, Handler handler) {
		super(context, handler);
	}

	public ListFilesCmd(Context context, Handler handler, String dir,
			int messageWhat) {
		super(context, handler);
		this.dirPath = dir;
		this.messageWhat = messageWhat;
	}

	/* 列出目录下的非隐藏文件 */
	private List<FileInfo> listFiles2() {
		List<FileInfo> sdFiles = new ArrayList<FileInfo>();
		File root = new File(dirPath);
		// listFiles returns null when the path is not a readable directory, so the null check
		// yields an empty list instead of an exception.
		File[] files = root.listFiles();
		if (files != null)
			for (File file : files) {
				String filename = file.getName();
				if (filename.startsWith(".")) {
					continue;
				}
				FileInfo fileInfo = new FileInfo();
				fileInfo.setFileName(filename);
				fileInfo.setDirectory(file.isDirectory());
				fileInfo.setContentLength(file.length());
				fileInfo.setModifyTime(file.lastModified());
				fileInfo.setFilePath(file.getPath());
				sdFiles.add(fileInfo);
			}
		return sdFiles;
	}

	@Override
	public void run() {
		// The cast holds because listFiles2 always builds an ArrayList.
		ArrayList<FileInfo> files = (ArrayList<FileInfo>) listFiles2();
		Message msg = Message.obtain(handler, messageWhat);
		msg.obj = files;
		msg.sendToTarget();
	}

}
