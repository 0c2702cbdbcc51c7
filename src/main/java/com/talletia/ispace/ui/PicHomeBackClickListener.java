/*
 * Finishes the picture-home page on click, returning to the activity that started it.
 */
package com.talletia.ispace.ui;

import android.view.View;

class PicHomeBackClickListener implements View.OnClickListener {
	final PicHomePageActivity activity;
	PicHomeBackClickListener(PicHomePageActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();

	}

}
