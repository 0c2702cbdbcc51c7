/*
 * Hands each finished edit of the field to the activity's limitPortInput, which does the limiting;
 * the two earlier TextWatcher hooks do nothing.
 */
package com.talletia.mspice.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the VPN port field to digits up to 65535.
 */
class VpnTextWatcher implements TextWatcher {
	final AddressIpSelectActivity activity;

	VpnTextWatcher(AddressIpSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.limitPortInput(s);
	}
}
