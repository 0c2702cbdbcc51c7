/*
 * Handles back on the space list. It closes the screen when finishOnBack is set or there is no
 * path view. Otherwise it loads the path that access$3400 returns for the current path, and does
 * nothing when that is null.
 */
package com.talletia.ispace.ui;

import android.view.View;

class SpaceBackClickListener implements View.OnClickListener {
	final SpaceListActivity activity;
	SpaceBackClickListener(SpaceListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		if (activity.finishOnBack || activity.pathView == null) {
			activity.finish();
		} else {
			String parent = SpaceListActivity.access$3400(activity,activity.pathView.getCurrentPath());
			if (parent != null) {
				activity.loadDirectory(parent);
			}
		}

	}

}
