/*
 * Opens the search screen from the space list with request code 3, so its result returns to the
 * space list under that code.
 */
package com.talletia.ispace.ui;

import android.content.Intent;
import android.view.View;

class SpaceSearchClickListener implements View.OnClickListener {
	final SpaceListActivity activity;
	SpaceSearchClickListener(SpaceListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.setClass(activity, SpaceSearchActivity.class);
		activity.startActivityForResult(intent, 3);

	}

}
