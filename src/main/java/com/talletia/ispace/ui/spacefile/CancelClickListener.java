/*
 * Click handler that empties the shared selection through the fragment's controller, then redraws
 * the file list so no item stays checked.
 */
package com.talletia.ispace.ui.spacefile;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
	final SpaceFileFragment fragment;
	
	CancelClickListener(SpaceFileFragment spacefilefragment) {
		super();
		fragment = spacefilefragment;
	}

	@Override
	public void onClick(View v) {
	    fragment.controller.getSelectionManager().clear();
	    fragment.refreshFileList();
	}

}
