/*
 * Ignores clicks; the upload screen attaches it to its to-space layout.
 */
package com.talletia.ispace.ui;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final UploadActivity activity;
	NoOpClickListener(UploadActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		// do nothing
		
	}

}
