// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC): shows plain message dialogs for
// the session screen, and tells whether the database intro is still to be shown (it has not
// been shown for the current database version).
package com.drasano.bVNC;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;

import com.talletia.mobile.R;

public class AlertHelper {
	public static final String KEY_INTRO_VERSION = "introVersionShown";

	public static void showMessage(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(R.string.confirm, null).show();
	}

	public static void showTitledMessage(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.confirm, null).show();
	}

	public static boolean shouldShowIntro(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_INTRO_VERSION, 0)
				< UiHandler.getDbVersion();
	}
}
