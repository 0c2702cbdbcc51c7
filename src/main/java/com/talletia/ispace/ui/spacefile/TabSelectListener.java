/*
 * Moves the pager to the tapped tab; the pager's page listener then highlights the matching tab,
 * which keeps the two in step.
 */
package com.talletia.ispace.ui.spacefile;

import android.view.View;

import com.talletia.mspice.view.selectorview.OnItemSelectListener;

class TabSelectListener implements OnItemSelectListener {
	final SpaceFileFragment fragment;

	TabSelectListener(SpaceFileFragment spacefilefragment) {
		super();
		fragment = spacefilefragment;
	}

	@Override
	public void onItemSelected(View view, int position) {
        fragment.viewPager.setCurrentItem(position);
	}

}
