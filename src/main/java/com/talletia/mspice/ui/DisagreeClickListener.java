/*
 * Records that the privacy agreement was declined, closes the dialog, and then exits the whole app
 * through MyApplication.
 */
package com.talletia.mspice.ui;

import android.app.Dialog;
import android.view.View;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;

class DisagreeClickListener implements View.OnClickListener {
	final AddressIpSelectActivity activity ;
	final Dialog dialog ;
	
	DisagreeClickListener(AddressIpSelectActivity activity, Dialog dialog) {
		this.activity = activity ;
		this.dialog = dialog ;
	}

	@Override
	public void onClick(View v) {
		SpUtils.savePrivateAgreement(false);
		dialog.dismiss();
		MyApplication.getInstance().exitApp();
	}
}
