package com.talletia.ispace.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talletia.ispace.file.FileInfo;

import java.util.ArrayList;

/**
 * Adapter over a list of any items whose rows keep a holder of type H in their tag. Each row is
 * built and its holder filled once, then bound again for every position it shows.
 */
public abstract class HolderBaseAdapter<H> extends BaseAdapter {

    protected ArrayList<Object> items;
    public Context context;

    public HolderBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept as given, so later changes to it need another notifyDataSetChanged.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * setItems for a file list; null shows nothing.
     */
    @SuppressWarnings("unchecked")
    public void setFiles(ArrayList<FileInfo> files) {
        setItems((ArrayList) files);
    }

    public ArrayList<Object> getAllItems() {
        return items;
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
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        View view = convertView;
        if (view == null) {
            holder = (H) createHolder();
            view = createView(context);
            initHolder(view, holder);
            view.setTag(holder);
        } else {
            holder = (H) view.getTag();
        }
        bindView(position, holder);
        return view;
    }

    public abstract Object createHolder();

    public abstract View createView(Context context);

    public abstract void initHolder(View view, H holder);

    public abstract void bindView(int position, H holder);
}
