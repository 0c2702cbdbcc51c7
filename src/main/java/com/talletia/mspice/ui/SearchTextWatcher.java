package com.talletia.mspice.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the saved addresses again for every change of the search text; the result goes to
 * the list through the screen's callback.
 */
class SearchTextWatcher implements TextWatcher {
	final AddressIpListActivity activity;

	SearchTextWatcher(AddressIpListActivity activity) {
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
		AddressIpStore.queryAddressIps(activity.context, s.toString(), activity.callback);
	}
}
