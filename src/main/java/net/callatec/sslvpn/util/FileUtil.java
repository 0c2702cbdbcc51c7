/*
 * Helpers for external storage: checking that it is mounted, reading its path and byte sizes from
 * StatFs, creating directories and files, and writing a string or an input stream to a file. The
 * SD card writers prefix the storage path and hand off to writeToFile or writeFromInput. Those
 * create the directory first and return the written File, or null on failure.
 */
package net.callatec.sslvpn.util;

import android.os.Environment;
import android.os.StatFs;

import com.example.sslvpn_android_client.LogTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	private final static int bufferd = 1024;

	public static boolean isSDCardAvailable() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Null when storage is not mounted.
	 */
	public static String getSDCardPath() {
		String path = null;
		if (isSDCardAvailable()) {
			File file = Environment.getExternalStorageDirectory();
			path = file.getAbsolutePath();
		}
		return path;
	}

	/**
	 * Total bytes are the block size times the block count, both read as long so the product does
	 * not overflow int. For example, 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000.
	 */
	public static long getSDCardSize() {
		File file = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(file.getAbsolutePath());
		long blockSize = stat.getBlockSize();
		long allBlocks = stat.getBlockCount();
		return blockSize * allBlocks;
	}

	public static long getSDCardAvalibleSize() {
		File file = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(file.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	public static File writeToSDCard(String directory, String fileName,
			String content, String encode, boolean append) {
		StringBuffer sb = new StringBuffer();
		sb.append(getSDCardPath()).append(File.separator).append(directory);
		return writeToFile(sb.toString(), fileName, content, encode, append);
	}

	public static File writeToSDCardFromInput(String directory,
			String fileName, InputStream inputStream) {
		StringBuffer sb = new StringBuffer();
		sb.append(getSDCardPath()).append(File.separator).append(directory);
		return writeFromInput(sb.toString(), fileName, inputStream);
	}

	public static boolean isFileExist(String filePath) {
		if (filePath == null) {
			return false;
		} else {
			File file = new File(filePath);
			return file.exists();
		}
	}

	/**
	 * Returns true when the path already exists, whether it is a directory or a file, without
	 * checking which.
	 */
	public static boolean createDir(String directory) {
		boolean success = true;
		if (!isFileExist(directory)) {
			File folder = new File(directory);
			if (!folder.mkdirs()) {
				success = false;
			}
		}
		return success;
	}

	public static boolean createFile(String filePath) {
		boolean success = true;
		if (!isFileExist(filePath)) {
			File file = new File(filePath);
			try {
				if (!file.createNewFile()) {
					success = false;
				}
			} catch (IOException e) {
				success = false;
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * Returns null when the directory cannot be created or writing fails. A null or empty encode
	 * writes bytes in the platform default charset, and append chooses between adding to the file
	 * and replacing it.
	 */
	public static File writeToFile(String directory, String fileName,
			String content, String encode, boolean append) {
		File file = null;
		OutputStream outStream = null;
		try {
			if (createDir(directory)) {
				file = new File(directory + File.separator + fileName);
				outStream = new FileOutputStream(file, append);
				if (encode == null || encode.equals("")) {
					outStream.write(content.getBytes());
				} else {
					outStream.write(content.getBytes(encode));
				}
				outStream.flush();
			}

		} catch (IOException ex) {
			file = null;
			LogTool.printStackTrace(ex);
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * Copies the stream in 1024-byte chunks, replacing any existing file. The input stream is read
	 * to its end but not closed, so the caller must close it; any exception yields null.
	 */
	public static File writeFromInput(String directory, String fileName,
			InputStream inputStream) {
		File file = null;
		OutputStream outStream = null;
		try {
			if (createDir(directory)) {
				file = new File(directory + File.separator + fileName);
				outStream = new FileOutputStream(file);
				byte[] buffer = new byte[bufferd];
				int len = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				outStream.flush();
			}

		} catch (Exception ex) {
			file = null;
			LogTool.printStackTrace(ex);
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
}
