/*
 * Shows an array of entries as centered labels, picking the b or c text by device language and the
 * colour and selected state by g. setFunctionKeys swaps in the array and refreshes the grid.
 */
package com.talletia.rdp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.freerdp.freerdpcore.application.b;

/** Grid of the function keys in the session's settings: the label, highlighted when switched on. */
public class FunctionKeyAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The array is empty until setFunctionKeys is called, so getCount is 0 and no row is drawn.
	 */
	private b[] functionKeys = new b[0];

	public FunctionKeyAdapter(Context context) {
		this.context = context;
	}

	public void setFunctionKeys(b[] functionKeys) {
		this.functionKeys = functionKeys;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return functionKeys.length;
	}

	@Override
	public Object getItem(int position) {
		return functionKeys[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		b key = functionKeys[position];
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setGravity(Gravity.CENTER);
		String lang = context.getResources().getConfiguration().locale.getLanguage();
		// Language codes ending in zh take b and all others take c; e.g. a zh locale shows b,
		// while en shows c.
		text.setText(lang.endsWith("zh") ? key.b : key.c);
		text.setTextColor(key.g ? Color.WHITE : Color.GRAY);
		// The selected state mirrors g, as the colour does.
		text.setSelected(key.g);
		return text;
	}
}
