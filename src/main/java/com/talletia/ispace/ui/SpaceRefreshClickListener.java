/*
 * Reloads the space list on click by calling the activity's refresh.
 */
package com.talletia.ispace.ui;

import android.view.View;

class SpaceRefreshClickListener implements View.OnClickListener {
	final SpaceListActivity activity;
	SpaceRefreshClickListener(SpaceListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.refresh();

	}

}
