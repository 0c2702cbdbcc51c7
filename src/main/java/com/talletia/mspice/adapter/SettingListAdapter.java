/*
 * Lists SettingItem objects, lets each item build its own row view, and marks at most one row as
 * selected.
 */
package com.talletia.mspice.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SettingListAdapter extends BaseAdapter {
    private List<SettingItem>   items;
    /**
     * The starting value of -1 selects no row, and an index outside the list also selects none.
     */
    private int                 selectedIndex = -1;

    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setItems(List<SettingItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: every call asks the item for a fresh view and then selects or
        // deselects it by comparing with selectedIndex.
        View view = items.get(position).createView();
        if (position == selectedIndex) {
            items.get(position).select();
        } else {
            items.get(position).deselect();
        }
        return view;
    }
}
