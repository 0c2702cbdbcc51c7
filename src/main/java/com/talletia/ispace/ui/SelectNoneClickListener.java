/*
 * Empties the upload screen's selection by clearing the old list and putting in a new empty one.
 * It then redraws the grid for the current mode so no item shows as selected.
 */
package com.talletia.ispace.ui;

import android.view.View;

import java.util.ArrayList;

class SelectNoneClickListener implements View.OnClickListener {
	final UploadActivity activity;
	SelectNoneClickListener(UploadActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.selectedList.clear();
		activity.selectedList = new ArrayList<String>();
		if (activity.isPic) {
			activity.picAdapter.notifyDataSetChanged();
		} else {
			activity.fileAdapter.notifyDataSetChanged();
		}

	}

}
