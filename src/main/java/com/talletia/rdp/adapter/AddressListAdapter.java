/*
 * Shows a list of strings as padded text rows. Each row is tagged with the type given at
 * construction, so code holding a row can tell which list it came from.
 */
package com.talletia.rdp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Remembered server addresses; type 1 lists VPN addresses, 2 management-server addresses. */
public class AddressListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This is the caller's list itself, not a copy, and getCount reads its current size.
	 */
	private List<String> list;
	private int type;

	public AddressListAdapter(Context context, List<String> list, int type) {
		this.context = context;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Converts 10 dp to pixels, e.g. density 2.0 gives 20 px; the cast drops any fraction.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setText(list.get(position));
		text.setTag(type);
		return text;
	}
}
