/*
 * Clears every selection in the space list adapter's selector, then refreshes the views that show
 * the selection.
 */
package com.talletia.ispace.ui;

import android.view.View;

class SpaceOperateClickListener implements View.OnClickListener {
	final SpaceListActivity activity;
	SpaceOperateClickListener(SpaceListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.listAdapter.getSelector().clearSelection();
		activity.updateSelectionViews();

	}

}
