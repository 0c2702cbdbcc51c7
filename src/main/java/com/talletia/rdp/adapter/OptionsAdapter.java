/*
 * Builds one row per string and forwards taps to the Handler with only the row position. The
 * receiver therefore has to index the same list the adapter holds; setUsers swaps that list and
 * redraws.
 */
package com.talletia.rdp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.mobile.R;

import java.util.ArrayList;

/**
 * Drop-down list of remembered entries (user names, addresses). A tap on an entry sends what=1
 * with "selIndex"; a tap on its delete mark sends what=2 with "delIndex".
 */
public class OptionsAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	private ArrayList<String> list;

	public OptionsAdapter(Context context, Handler handler, ArrayList<String> list) {
		this.context = context;
		this.handler = handler;
		this.list = list;
	}

	/**
	 * Replaces the held list with the caller's one and asks the view to rebuild its rows.
	 */
	public void setUsers(ArrayList<String> list) {
		this.list = list;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setMinimumHeight((int) (42 * density));
		TextView text = new TextView(context);
		text.setText(list.get(position));
		text.setPadding((int) (10 * density), 0, 0, 0);
		// Width 0 with weight 1 gives the text all the space the 32 dp delete mark leaves.
		row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		ImageView delete = new ImageView(context);
		delete.setImageResource(R.drawable.desk_mark_no);
		row.addView(delete, new LinearLayout.LayoutParams((int) (32 * density), (int) (32 * density)));
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(1, "selIndex", position);
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(2, "delIndex", position);
			}
		});
		return row;
	}

	/**
	 * Sends one message whose what is the action and whose data Bundle maps key to position. For
	 * example, a tap on the third row's mark sends what=2, delIndex=2.
	 */
	private void send(int what, String key, int position) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt(key, position);
		msg.what = what;
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
