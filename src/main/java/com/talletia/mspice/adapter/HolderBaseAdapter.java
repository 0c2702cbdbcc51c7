/*
 * Base list adapter that keeps a typed item list and runs the view-holder pattern. Subclasses
 * supply the holder, the layout, the widget lookups and the binding, and getView calls them in
 * that order.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class HolderBaseAdapter<T, K> extends BaseAdapter {

    protected ArrayList<T> items;
    public Context context;

    public HolderBaseAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<T> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0: items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int index){
        // Returns null when no list is set; an index outside the list throws.
        return items == null ? null : items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        K holder;
        View view = convertView;
        // A new row is built holder first, then view, then lookups, and the holder is stored as
        // the view's tag. A recycled row gets its holder back from that tag, so the root view's
        // tag must stay the holder.
        if(view == null){
            holder = createHolder();
            view = createView(context);
            initHolderViews(view, holder);
            view.setTag(holder);
        }else{
            holder = (K)view.getTag();
        }
        bindView(index, holder);
        return view;
    }

    public abstract K createHolder();
    public abstract View createView(Context cx);
    public abstract void initHolderViews(View view, K holder);
    public abstract void bindView(int index, K holder);
}
