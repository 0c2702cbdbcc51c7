/*
 * Forwards clicks on an item's more button to the SettingItem's clickListener, ignoring them when
 * none is set.
 */
package com.talletia.mspice.adapter;

import android.view.View;

class MoreButtonClickListener implements View.OnClickListener {
	final SettingItem item;

	MoreButtonClickListener(SettingItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (item.clickListener != null) {
			item.clickListener.onClick(view);
		}
	}
}
