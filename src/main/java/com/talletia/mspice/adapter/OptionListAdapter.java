/*
 * List adapter for a set of text options, each row showing the text and an image. setItems keeps a
 * copy of the given list and redraws. getView binds each row and gives the text and the image
 * their own click listeners, built with this adapter and the row position. The Handler passed in
 * is kept in a package-private field next to the items.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.mobile.R;

import java.util.ArrayList;

public class OptionListAdapter extends BaseAdapter{
	ArrayList<String> items = new ArrayList<String>();
	
	Handler handler;
	
	private Context context;
	
	public static final int MODE_NORMAL = 0;
	public static final int MODE_DELETE = 1;
	
	public OptionListAdapter(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * The list is cloned, so later changes to the caller's list do not reach the adapter; a null
	 * argument keeps the current items but still redraws.
	 */
	public void setItems(ArrayList<String> items){
		if(items != null)
			this.items = (ArrayList<String>)items.clone();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items == null ? 0 : items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextImageViewHolder textImageViewHolder = null;
        // Rows are inflated and given a holder only when no recycled view is passed.
        if (convertView == null)
        {
        	textImageViewHolder = new TextImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.option_item, null);
            
            textImageViewHolder.title = (TextView)convertView.findViewById(R.id.item_text);
            textImageViewHolder.icon = (ImageView)convertView.findViewById(R.id.delImage);
            
            convertView.setTag(textImageViewHolder);
        }
        else
        {
        	textImageViewHolder = (TextImageViewHolder) convertView.getTag();
        }
        
        textImageViewHolder.title.setText(items.get(position));
        
        // New listeners are built on each bind, carrying the position this row shows now.
        textImageViewHolder.title.setOnClickListener(new FirstActionClickListener(this, position));
        textImageViewHolder.icon.setOnClickListener(new SecondActionClickListener(this, position));
        
		return convertView;
	}

}
