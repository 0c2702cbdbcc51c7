// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC): a() shows an error dialog with
// an error code and text; b() reads the system memory state (lowMemory is read before a session
// starts).
package com.drasano.bVNC;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;

import com.talletia.mobile.R;

public class do_ {
	public static void a(Context context, String code, String message) {
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.prompt) + context.getString(R.string.errorcode) + code)
				.setMessage(message).setPositiveButton(R.string.confirm, null).show();
	}

	public static ActivityManager.MemoryInfo b(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}
}
