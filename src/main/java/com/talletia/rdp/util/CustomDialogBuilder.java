/*
 * Collects a title and two button labels with their listeners through chained setters, then makes
 * a CustomDialog from them when build or buildAlternate is called. The last dialog built is kept,
 * so dismissDialog and cancelDialog act on that one. Setters must come before the build call,
 * because later changes do not reach a dialog that already exists.
 */
package com.talletia.rdp.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a CustomDialog with a title and a positive and a negative button. build() gives the
 * dialog that closes on an outside touch, buildAlternate() one that stays until a button is used.
 */
public class CustomDialogBuilder {
	private final Context context;
	private String title;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	/**
	 * The last dialog made by build or buildAlternate. It stays null until one is built, so
	 * dismissDialog and cancelDialog do nothing before then.
	 */
	private CustomDialog dialog;

	public CustomDialogBuilder(Context context) {
		this.context = context;
	}

	public CustomDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	public CustomDialog build() {
		dialog = create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public CustomDialog buildAlternate() {
		dialog = create();
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Both build methods use this step and then differ only in how the dialog may be cancelled.
	 */
	private CustomDialog create() {
		CustomDialog d = new CustomDialog(context);
		d.setTitle(title);
		d.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
		d.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
		return d;
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void cancelDialog() {
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
