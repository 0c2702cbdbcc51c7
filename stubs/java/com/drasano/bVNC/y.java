// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC): the same database helper as
// UiHandler under its short name, as the cloud-space download list uses it: a() opens the
// database for writing, b() for reading. It declares the download table that UiHandler creates.
package com.drasano.bVNC;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

public class y extends UiHandler {
	/**
	 * Column order matters: the download list reads rows of "select *" by position.
	 */
	static final String GEN_CREATE = "CREATE TABLE IspaceDownloadTable (url TEXT, filename TEXT,"
			+ " isdirectory TEXT, progress INTEGER, creattime INTEGER, modifytime INTEGER,"
			+ " contentlength INTEGER, isDownload TEXT)";

	public y(Context context) {
		super(context);
	}

	public SQLiteDatabase a() {
		return openDatabase();
	}

	public SQLiteDatabase b() {
		return getReadableDatabase(DATABASE_KEY);
	}
}
