/*
 * Click handler that starts the search screen from the host activity for a result with request
 * code 3, so the reply reaches the activity's result callback rather than this fragment's.
 */
package com.talletia.ispace.ui.spacefile;

import android.content.Intent;
import android.view.View;

import com.talletia.ispace.ui.SpaceSearchActivity;

class SearchClickListener implements android.view.View.OnClickListener {
	final SpaceFileFragment fragment;
	
	SearchClickListener(SpaceFileFragment spacefilefragment) {
		super();
		fragment = spacefilefragment;
	}

	@Override
	public void onClick(View v) {
	    Intent intent2 = new Intent();
	    intent2.setClass(fragment.getActivity(),
	            SpaceSearchActivity.class);
	    fragment.getActivity().startActivityForResult(intent2,
	            3);
	}

}
