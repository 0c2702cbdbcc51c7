/*
 * Selects every item in the space list adapter through its selector, then refreshes the views that
 * show the selection.
 */
package com.talletia.ispace.ui;

import android.view.View;

class SpaceConfirmClickListener implements View.OnClickListener {
	final SpaceListActivity activity;
	SpaceConfirmClickListener(SpaceListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.listAdapter.getSelector().selectAll(activity.listAdapter.getAllItems());
		activity.updateSelectionViews();

	}

}
