/*
 * Finishes the file-home page on click, returning to the activity that started it.
 */
package com.talletia.ispace.ui;

import android.view.View;

class FileHomeBackClickListener implements View.OnClickListener {
	final FileHomePageActivity activity;
	FileHomeBackClickListener(FileHomePageActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();

	}

}
