package com.talletia.rdp.util;

import android.app.AlertDialog;
import android.content.Context;

/** Confirmation dialog built by CustomDialogBuilder. */
public class CustomDialog extends AlertDialog {

	public CustomDialog(Context context) {
		super(context);
	}
}
