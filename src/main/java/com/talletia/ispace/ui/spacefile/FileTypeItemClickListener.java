/*
 * Turns a tap on a category tile into a launch of the list activity for that category.
 */
package com.talletia.ispace.ui.spacefile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talletia.ispace.ui.SpaceListActivity;

class FileTypeItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
	final FileTypeFragment fragment;
	
	FileTypeItemClickListener(FileTypeFragment filetypefragment) {
		super();
		fragment = filetypefragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
	    Intent intent2 = new Intent();
	    Bundle bundle = new Bundle();
	    // The position indexes the fragment's label array directly, so tiles and array must share
	    // one order; the flag marks a category view rather than a folder path.
	    bundle.putString("dir", fragment.typeNames[position]);
	    bundle.putBoolean("isFormType", true);
	    intent2.setClass(fragment.getActivity(), SpaceListActivity.class);
	    intent2.putExtras(bundle);
	    fragment.getActivity().startActivity(intent2);
	}

}
