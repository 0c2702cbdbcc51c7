/*
 * Records in shared settings that the user accepted the privacy agreement, then closes the
 * agreement dialog and leaves the app running.
 */
package com.talletia.mspice.ui;

import android.app.Dialog;
import android.view.View;

import com.talletia.mspice.SpUtils;

class AgreeClickListener implements View.OnClickListener {
	final AddressIpSelectActivity activity ;
	final Dialog dialog ;
	
	AgreeClickListener(AddressIpSelectActivity activity, Dialog dialog) {
		this.activity = activity ;
		this.dialog = dialog ;
	}

	@Override
	public void onClick(View v) {
		SpUtils.savePrivateAgreement(true);
		dialog.dismiss();
	}
}
