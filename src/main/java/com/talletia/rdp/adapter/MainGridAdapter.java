/*
 * Shows each ViewBaseBean of the given list as one text row holding its getVdname value; row ids
 * are the positions.
 */
package com.talletia.rdp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talletia.rdp.entity.ViewBaseBean;

import java.util.List;

/** Desktops and applications of the legacy list screen, one name per row. */
public class MainGridAdapter extends BaseAdapter {
	private Context context;
	private List<ViewBaseBean> list;

	public MainGridAdapter(Context context, List<ViewBaseBean> list) {
		this.context = context;
		this.list = list;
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
		// A recycled view is reused only when it is a TextView, otherwise a new one is made, so
		// setText below always has a TextView.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Converts 12 dp to pixels: density 1.5 gives 18 px.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setText(list.get(position).getVdname());
		return text;
	}
}
