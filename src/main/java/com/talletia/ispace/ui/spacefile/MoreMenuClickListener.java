/*
 * Click handler that opens the more-actions popup, which the fragment places near the top-right of
 * its root layout.
 */
package com.talletia.ispace.ui.spacefile;

import android.view.View;

class MoreMenuClickListener implements android.view.View.OnClickListener {
	final SpaceFileFragment fragment;
	
	MoreMenuClickListener(SpaceFileFragment spacefilefragment) {
		super();
		fragment = spacefilefragment;
	}

	@Override
	public void onClick(View v) {
	    fragment.showMoreMenu();
	}

}
