/*
 * Watches edits to a text field; the first two callbacks do nothing and only afterTextChanged does
 * any work.
 */
package com.talletia.mspice.ui;

import android.text.Editable;
import android.text.TextWatcher;

class LastCharTextWatcher implements TextWatcher {
	final AddressIpSelectActivity activity ;
	LastCharTextWatcher(AddressIpSelectActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}

	@Override
	public void afterTextChanged(Editable s) {

		try {
			String nubmerRange = s.toString();
			// The length check keeps substring from failing on an empty box. For "10.0.1" it takes
			// the range 5 to 6, giving '1'.
			if (nubmerRange.length() != 0) {
				// 取最后输入的字符，结果未被使用
				char lastChar = nubmerRange.substring(nubmerRange.length()-1, nubmerRange.length()).toCharArray()[0];
			}
		} catch (Exception e) {
			// Any exception is printed rather than rethrown, so it does not propagate out of the
			// text callback.
			e.printStackTrace();
		}
	
	}
}
