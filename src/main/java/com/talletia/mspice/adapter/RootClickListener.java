/*
 * Forwards clicks on a whole setting row to the item's clickListener, if one is set.
 */
package com.talletia.mspice.adapter;

import android.view.View;

class RootClickListener implements View.OnClickListener {
	final SettingItem item;

	RootClickListener(SettingItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (item.clickListener != null) {
			item.clickListener.onClick(view);
		}
	}
}
