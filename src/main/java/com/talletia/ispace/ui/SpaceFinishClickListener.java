/*
 * Closes the space list activity on click, whatever directory or selection it holds.
 */
package com.talletia.ispace.ui;

import android.view.View;

class SpaceFinishClickListener implements View.OnClickListener {
	final SpaceListActivity activity;
	SpaceFinishClickListener(SpaceListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();

	}

}
