package com.talletia.mspice.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for small menus laid out by MyLinearLayout: subclasses build each item's view in
 * createItemView, and the view last built for a position can be fetched again with getItemView.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    private final List<T> items = new ArrayList<T>();
    private final SparseArray<View> itemViews = new SparseArray<View>();

    public ListBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract View createItemView(int position);

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the menu and lets the layout showing it rebuild.
     */
    public void setMenuItems(List<T> menuItems) {
        items.clear();
        if (menuItems != null) {
            items.addAll(menuItems);
        }
        itemViews.clear();
        notifyDataSetChanged();
    }

    /**
     * The view built for position, or null when none was built yet.
     */
    public View getItemView(int position) {
        return itemViews.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = createItemView(position);
        itemViews.put(position, view);
        return view;
    }
}
