// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC): the viewer's database helper.
// It creates and opens the app's connection database (saved connections, the most recent
// connection, and the cloud-space download list) through the SQLCipher open helper.
package com.drasano.bVNC;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class UiHandler extends SQLiteOpenHelper {
	static final String DATABASE_NAME = "remote_connections.db";
	static final int DATABASE_VERSION = 1;
	/**
	 * The database is not keyed.
	 */
	static final String DATABASE_KEY = "";

	public UiHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static int getDbVersion() {
		return DATABASE_VERSION;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(RemoteEvent.GEN_CREATE);
		db.execSQL(BackClickListener.GEN_CREATE);
		db.execSQL(y.GEN_CREATE);
	}

	/**
	 * Only version 1 exists, so there is nothing to migrate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase openDatabase() {
		return getWritableDatabase(DATABASE_KEY);
	}
}
