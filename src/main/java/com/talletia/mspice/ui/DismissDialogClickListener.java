/*
 * Closes the dialog it belongs to when the button is tapped and does nothing else.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final AddressIpSelectActivity activity ;
	DismissDialogClickListener(AddressIpSelectActivity activity) {
		this.activity = activity ;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
