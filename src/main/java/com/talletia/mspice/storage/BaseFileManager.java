/*
 * Base for file managers: subclasses supply directory creation and existence checks, and the
 * shared helpers build Files and format byte counts.
 */
package com.talletia.mspice.storage;

import java.io.File;
import java.io.IOException;

abstract class BaseFileManager {

	private static final String TAG = BaseFileManager.class.getSimpleName();

	public abstract File createDirectory(String fileName);

	public abstract void ensureExists(File dir) throws IOException;

	public abstract boolean isDirectory2(String fileName);

	/**
	 * Exceptions from ensureExists are printed and swallowed, so the File is still returned when
	 * creation fails.
	 */
	public File getFile(String fileName, boolean flag) {
		File dir = null;
		try {
			dir = new File(fileName);
			if (flag) {
				ensureExists(dir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dir;
	}

	/**
	 * 字节转换成可读文件大小
	 */
	public String formatSize(long size) {
		final long K = 0x00400;
		final long M = 0x100000;
		int degree = 0;
		float f = 0;
		// Shifts right by 10 bits (divides by 1024) until at most one mebibyte remains, then
		// divides once more if still above 1024; for example, 5,000,000 becomes 4882 at degree 1,
		// then 4.8 at unit index 2, giving "4.8 MB".
		while (size > M) {
			size = (size >> 10);
			degree++;
		}
		int unitIndex = size > K ? degree + 1 : degree;
		f = size > K ? size / 1024.0f : size;
		char units = " KMGTPE".charAt(unitIndex);
		return String.format("%.1f %cB", f, units);
	}

}
