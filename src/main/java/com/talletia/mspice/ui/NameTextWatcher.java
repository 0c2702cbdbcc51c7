package com.talletia.mspice.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ToastUtil;

/**
 * Keeps the address name within the 35 bytes AddressIpStore allows: a character typed beyond the
 * limit is removed again with a toast.
 */
class NameTextWatcher implements TextWatcher {
	final AddressIpSelectActivity activity;

	NameTextWatcher(AddressIpSelectActivity activity) {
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
		if (s.length() > 0 && AddressIpStore.isNameTooLong(s.toString())) {
			s.delete(s.length() - 1, s.length());
			ToastUtil.show(R.string.address_name_toolong);
		}
	}
}
