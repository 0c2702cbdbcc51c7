package com.talletia.rdp.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/** Switches a function key on or off in the settings grid. */
class FunctionKeyItemClickListener implements AdapterView.OnItemClickListener {
	private final V2SessionActivity activity;

	FunctionKeyItemClickListener(V2SessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.functionKeys[position].g = !activity.functionKeys[position].g;
		activity.combKeyAdapter.notifyDataSetChanged();
	}
}
