/*
 * Click handler that marks every file the controller currently holds as selected, then redraws the
 * list so each item shows as checked.
 */
package com.talletia.ispace.ui.spacefile;

import android.view.View;

class SelectAllClickListener implements android.view.View.OnClickListener {

	final SpaceFileFragment fragment;
	
	SelectAllClickListener(SpaceFileFragment spacefilefragment) {
		super();
		fragment = spacefilefragment;
	}

	@Override
	public void onClick(View v) {
	    fragment.controller.getSelectionManager()
	            .selectAll(fragment.controller.getCurrentFiles());
	    fragment.refreshFileList();
	}

}
