/*
 * Starts whatever Intent the select activity holds in listIntent, which must be set before the
 * first tap.
 */
package com.talletia.mspice.ui;

import android.view.View;

class StartSelectActivityClickListener implements View.OnClickListener {
	final AddressIpSelectActivity activity ;
	StartSelectActivityClickListener(AddressIpSelectActivity activity) {
		this.activity = activity ;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(activity.listIntent);
	}
}
