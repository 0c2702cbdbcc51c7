/*
 * Click handler that opens the desktop chooser popup, anchored under the title text of the owning
 * fragment.
 */
package com.talletia.ispace.ui.spacefile;

import android.view.View;

class MoreButtonClickListener implements android.view.View.OnClickListener {
	final SpaceFileFragment fragment;
	
	MoreButtonClickListener(SpaceFileFragment spacefilefragment) {
		super();
		fragment = spacefilefragment;
	}
	
	@Override
	public void onClick(View v) {
	    fragment.showDesktopPopup();
	}

}
