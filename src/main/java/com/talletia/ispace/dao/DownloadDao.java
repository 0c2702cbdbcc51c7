/*
 * Keeps download records in IspaceDownloadTable: insertDownload adds a row, updateProgress
 * rewrites its progress, deleteDownload removes it, and queryDownloads reads rows back as
 * FileEntry objects. The last three find rows by the url column, which insertDownload fills with
 * only the path of a file's href. Callers share the one instance from getInstance, so they all use
 * the same helper.
 */
package com.talletia.ispace.dao;

import android.database.Cursor;

import com.drasano.bVNC.y;
import com.talletia.ispace.file.FileEntry;
import com.talletia.ispace.file.FileInfo;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteStatement;

public class DownloadDao {
	/**
	 * 单例
	 */
	private static DownloadDao instance;
	private y dbHelper;

	/**
	 * 私有化构造方法
	 */
	private DownloadDao() {
		dbHelper = new y(SingletonContext.getInstance());
	}

	/**
	 * 单例创建
	 */
	public synchronized static DownloadDao getInstance() {
		// The method is synchronized, so the null check and the creation happen as one step and
		// concurrent first calls still create only one instance.
		if (null == instance) {
			instance = new DownloadDao();
		}
		return instance;
	}

	/**
	 * 查询下载列表
	 * 
	 * @param state
	 *            表示下载状态：正在进行中，已完成
	 * @return
	 *         查询下载记录列表
	 */
	public List<FileEntry> queryDownloads(boolean state) {
		List<FileEntry> list = new ArrayList<FileEntry>();
		StringBuffer sb = new StringBuffer();
		sb.append("select * from IspaceDownloadTable where isDownload = ?");
		// The state flag is stored inverted: true selects rows whose isDownload is "0" and false
		// selects "1", the same mapping insertDownload writes.
		Cursor cursor = dbHelper.b().rawQuery(sb.toString(),
				new String[] { state ? "0" : "1" });
		try {
			while (cursor.moveToNext()) {
				try {
					FileEntry file = new FileEntry();
					FileInfo info = new FileInfo();
					// The indexes follow insertDownload's column list: 0 url, 1 filename, 2
					// isdirectory, 3 progress, 4 creattime, 5 modifytime, 6 contentlength. The
					// stored url is a bare path, so the rebuilt URI has no scheme or host.
					info.setHref(URI.create(cursor.getString(0)));
					info.setFileName(cursor.getString(1));
					// Only "-1" means a plain file; any other value, such as the "1" that
					// insertDownload writes, means a directory.
					info.setDirectory(!cursor.getString(2).equals("-1") ? true
							: false);
					info.setCreateTime(cursor.getLong(4));
					info.setModifyTime(cursor.getLong(5));
					info.setContentLength(cursor.getLong(6));
					file.setInfo(info);
					// The size comes from the progress column, not from contentlength, so a row
					// that was just inserted yields size 0.
					file.setSize(cursor.getLong(3));
					list.add(file);
				} catch (Exception e) {
					// A row that cannot be read is skipped; the remaining rows are still returned.
					Logcat.d(DownloadDao.class.getSimpleName(), "skipping unreadable download row: " + e);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// After a normal loop the cursor is already closed; this check covers a throw in the
			// middle of the loop without closing twice.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 添加下载项
	 * 
	 * @param info
	 *            文件信息
	 * @param state
	 *            表示下载状态：正在进行中，已完成
	 */
	public void insertDownload(FileInfo info, boolean state) {
		StringBuffer sb = new StringBuffer();
		sb.append(" insert into IspaceDownloadTable")
				.append(" ( url, filename, isdirectory, progress, creattime, modifytime, contentlength,isDownload )")
				.append(" values(?,?,?,?,?,?,?,?) ");

		SQLiteStatement statement = dbHelper.a().compileStatement(
				sb.toString());

		// deleteDownload and updateProgress must later pass this same path string to find the row.
		statement.bindString(1, info.getHref().getPath());
		statement.bindString(2, info.getFileName());
		statement.bindString(3, info.isDirectory() ? "1" : "-1");
		statement.bindLong(4, 0);
		statement.bindLong(5, info.getCreateTime());
		statement.bindLong(6, info.getModifyTime());
		statement.bindLong(7, info.getContentLength());
		statement.bindString(8, state ? "0" : "1");
		Logcat.d(DownloadDao.class.getSimpleName(), statement.executeInsert()
				+ "");

		statement.close();

	}

	/**
	 * 删除下载列表
	 * 
	 * @param path
	 *            下载列表项路径
	 */
	public void deleteDownload(String path) {
		StringBuffer sb = new StringBuffer();
		sb.append(" delete from IspaceDownloadTable  where url = ?");

		dbHelper.a().execSQL(sb.toString(), new Object[] { path });
	}

	/**
	 * 更新下载列表项进度
	 * 
	 * @param url
	 *            下载项地址
	 * @param progress
	 *            下载进度
	 */
	public void updateProgress(String url, long progress) {
		StringBuffer sb = new StringBuffer();
		sb.append(" update IspaceDownloadTable set progress = ? where url = ?");

		SQLiteStatement statement = dbHelper.a().compileStatement(
				sb.toString());
		statement.bindLong(1, progress);
		// Every row with this url is updated, and queryDownloads later returns the value as the
		// entry size.
		statement.bindString(2, url);
		Logcat.d(DownloadDao.class.getSimpleName(), statement.executeInsert()
				+ "");
		statement.close();
	}
}
