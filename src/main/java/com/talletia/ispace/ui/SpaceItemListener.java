/*
 * Loads whatever path the path-click callback reports into the space list through loadDirectory.
 */
package com.talletia.ispace.ui;

import com.talletia.mspice.view.OnPathClickListener;

class SpaceItemListener implements OnPathClickListener {
	final SpaceListActivity activity;
	SpaceItemListener(SpaceListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onPathClick(String filePath) {
		activity.loadDirectory(filePath);

	}

}
