/*
 * Turns a list of MoreMenuItem into menu rows. Each row is inflated once, and its views are found
 * and cached in an ItemHolder kept as the view's tag. On every bind the row gets the item's title
 * and a new ActionClickListener on its layout.
 */
package com.talletia.ispace.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.ispace.ui.adapter.menu.MoreMenuItem;
import com.talletia.mobile.R;

import java.util.ArrayList;

/**
 * Rows of the "more" menu popup: each shows its item's title, and a tap runs the item.
 */
public class MoreMenuAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<MoreMenuItem> items;

    public MoreMenuAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<MoreMenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // While no list has been set, or after null is set, the menu shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public MoreMenuItem getItem(int position) {
        // There is no null check, so this must only be called with positions below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_more_menu_item, null);
            // The holder gets the adapter so that the listeners it builds can reach back to it.
            holder = new ItemHolder(this);
            holder.layout = (LinearLayout) view.findViewById(R.id.item_ll);
            holder.nameView = (TextView) view.findViewById(R.id.item_text);
            holder.checkView = (ImageView) view.findViewById(R.id.check);
            view.setTag(holder);
        } else {
            // Every inflated view gets its holder tag in the branch above, so a recycled view
            // always carries an ItemHolder.
            holder = (ItemHolder) view.getTag();
        }
        MoreMenuItem item = getItem(position);
        holder.nameView.setText(item.getTitle());
        // The listener holds the item, so a later change of the list does not change what runs.
        holder.layout.setOnClickListener(new ActionClickListener(this, item));
        return view;
    }
}
