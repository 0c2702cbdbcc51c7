package com.talletia.ispace.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.framework.image.core.DisplayImageOptions;
import com.talletia.framework.image.core.ImageLoader;
import com.talletia.mobile.R;

/**
 * Grid of local pictures, given as path strings. Each cell shows the picture and a check that a tap
 * toggles through the callback.
 */
public class PicGridAdapter extends BaseFileAdapter {

    /**
     * The pictures are cached in memory and on disc and decoded as RGB_565, which takes two bytes
     * per pixel instead of four. A black drawable stands in while a picture loads, when loading
     * fails, or when the URI is empty.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).showStubImage(R.drawable.black)
            .showImageOnFail(R.drawable.black).showImageForEmptyUri(R.drawable.black).build();

    public PicGridAdapter(Context context, SelectionCallback callback) {
        super(context, callback);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_file_gridview, null);
    }

    @Override
    public void initHolder(View view, GridItemHolder holder) {
        holder.nameView = (TextView) view.findViewById(R.id.grid_item_name);
        holder.checkView = (ImageView) view.findViewById(R.id.grid_item_check);
        holder.iconView = (ImageView) view.findViewById(R.id.grid_item_icon);
        holder.layout = (RelativeLayout) view.findViewById(R.id.file_grid_item_layout);
    }

    @Override
    public void bindView(int position, GridItemHolder holder) {
        // The items must be path strings; any other type throws ClassCastException here.
        String path = (String) getItem(position);
        // The name is the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg". A path
        // with no slash gives lastIndexOf -1, plus 1 is 0, so the whole string is shown.
        holder.nameView.setText(path.substring(path.lastIndexOf('/') + 1));
        ImageLoader.getInstance().displayImage("file://" + path, holder.iconView, options);
        holder.checkView.setVisibility(View.VISIBLE);
        updateCheckIcon(path, holder.checkView);
        // CheckClickListener compares this tag with its path, so a recycled cell ignores old taps.
        holder.checkView.setTag(path);
        holder.layout.setOnClickListener(new CheckClickListener(this, path, holder.checkView));
    }
}
