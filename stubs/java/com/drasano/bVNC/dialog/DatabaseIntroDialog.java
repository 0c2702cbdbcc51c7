// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC.dialog): the intro dialog about
// the local connection database. When asked to show, it shows once per database version and
// records that it was shown.
package com.drasano.bVNC.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.drasano.bVNC.AlertHelper;
import com.drasano.bVNC.UiHandler;
import com.talletia.mobile.R;

public class DatabaseIntroDialog {
	public static void show(Activity activity, UiHandler database, boolean show) {
		if (!show) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle(R.string.prompt)
				.setMessage(R.string.database_intro_message)
				.setPositiveButton(R.string.intro_close, null).show();
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt(AlertHelper.KEY_INTRO_VERSION, UiHandler.getDbVersion()).apply();
	}
}
