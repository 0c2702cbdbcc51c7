/*
 * Static file helpers: format a byte count as a B/KB/MB/GB string, hash a file's contents as a
 * radix string, move files by renaming them, and send a file as an HTTP PUT body. moveDirectory
 * relies on moveFile for each file, and no state is kept between calls.
 */
package com.talletia.mspice.util;

import com.talletia.webos.util.EncryptConstants;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class FileUtils {
	public static String FormetFileSize(long fileS) {// 转换文件大小
		// "#.00" prints two decimals and no leading zero: 1536 bytes gives 1536/1024 = 1.5, then
		// "1.50KB"; a size of zero or below skips every branch and returns "".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS > 0) {
			if (fileS < 1024) {
				fileSizeString = df.format((double) fileS) + "B";
			} else if (fileS < 1048576) {
				fileSizeString = df.format((double) fileS / 1024) + "KB";
			} else if (fileS < 1073741824) {
				fileSizeString = df.format((double) fileS / 1048576) + "MB";
			} else {
				fileSizeString = df.format((double) fileS / 1073741824) + "GB";
			}
		}
		return fileSizeString;
	}

	public static String getFileSHA256s(File f, int radix) {
		String md5value = null;
		byte bytes[] = new byte[1024];
		if (f.isFile()) {
			InputStream inputStream = null;
			MessageDigest digest = null;
			try {
				// The algorithm is whichever name EncryptConstants.validate returns, and the file
				// is fed to it in 1024-byte chunks.
				digest = MessageDigest.getInstance(EncryptConstants.validate("MD5"));
				inputStream = new FileInputStream(f);
				if (inputStream != null) {
					int length = -1;
					while ((length = inputStream.read(bytes, 0, bytes.length)) != -1) {
						digest.update(bytes, 0, length);
					}
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// Any failure here, such as an unknown algorithm or a read error, returns null; a
				// path that is not a regular file also ends with null.
				return md5value;
			}
			// Signum 1 reads the digest as a positive number; toString(radix) adds no leading
			// zeros, so the length of the result can vary between files.
			BigInteger bi = new BigInteger(1, digest.digest());
			md5value = bi.toString(radix);
		}
		return md5value;
	}

	public static boolean moveDirectory(String path, String targetPath) {
		boolean ret = false;
		File f = new File(path);
		if (f.exists() && f.isDirectory()) {
			File t = new File(targetPath);
			if (!t.exists()) {
				t.mkdirs();
			}
			File[] files = f.listFiles();
			// Only regular files at the top level are moved; subdirectories stay, and the result
			// is true whether or not each rename worked.
			for (File tf : files) {
				if (tf.isFile()) {
					moveFile(tf.getAbsolutePath(), t.getAbsolutePath());
				}
			}
			ret = true;
		}
		return ret;
	}

	public static boolean moveFile(String srcFileName, String targetdir) {
		File srcFile = new File(srcFileName);
		if (srcFile.exists() && srcFile.isFile()) {
			File targetdir_ = new File(targetdir);
			if (!targetdir_.exists()) {
				targetdir_.mkdirs();
			}
			// The file keeps its name inside targetdir, and the result is renameTo's, which is
			// false when the rename fails.
			return srcFile.renameTo(new File(targetdir_, srcFile.getName()));
		}
		return false;
	}

	public static int uploadfiles(URL url, File file) {
		if (file.exists() && file.isFile()) {
			HttpURLConnection conn = null;
			DataOutputStream dos = null;
			FileInputStream fis = null;
			int status = -1;
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("PUT");
				conn.setDoOutput(true);
				dos = new DataOutputStream(conn.getOutputStream());
				fis = new FileInputStream(file);

				byte[] buffer1 = new byte[1024];
				int count1;
				while ((count1 = fis.read(buffer1)) != -1) {
					dos.write(buffer1, 0, count1);
				}
				dos.flush();
				// The status is read only after the whole body has been written; a missing file or
				// any exception gives -1.
				status = conn.getResponseCode();
			} catch (Exception e) {
				e.printStackTrace();
				status = -1;
			} finally {
				try {
					if (null != fis) {
						fis.close();
					}
					if (null != dos) {
						dos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (null != conn) {
					conn.disconnect();
				}
			}
			return status;
		} else {
			return -1;
		}
	}

}
