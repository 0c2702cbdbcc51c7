/*
 * Closes the directory-creation activity on click; nothing typed in its name field is checked or
 * sent.
 */
package com.talletia.ispace.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final CreatDirectoryActivity activity;
	CancelClickListener(CreatDirectoryActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		
		activity.finish();
	}

}
