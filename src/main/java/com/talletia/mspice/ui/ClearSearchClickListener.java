/*
 * Empties the list screen's search box and makes it focusable again when the clear control is
 * tapped.
 */
package com.talletia.mspice.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final AddressIpListActivity activity ;
	ClearSearchClickListener(AddressIpListActivity activity) {
		this.activity = activity ;
	}
	@Override
	public void onClick(View v) {
		activity.searchText.setText("");
		activity.searchText.setFocusable(true);
	}
}
