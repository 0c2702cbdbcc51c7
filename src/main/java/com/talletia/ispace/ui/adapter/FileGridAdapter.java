/*
 * Grid adapter for file items whose selection is held by a SelectionCallback keyed by file path.
 * Files get a type icon and a visible check box; directories get the plain file drawable and a
 * hidden check box. A tap on a row goes to GridCheckClickListener, which toggles a file's
 * selection or opens a directory.
 */
package com.talletia.ispace.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.ispace.SpaceFileUtils;
import com.talletia.ispace.file.FileInfo;
import com.talletia.mobile.R;

import java.util.ArrayList;

public class FileGridAdapter extends BaseFileAdapter {

    public FileGridAdapter(Context context, SelectionCallback callback) {
        super(context, callback);
    }

    @Override
    public View createView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_file_gridview, null);
        return v;
    }

    @Override
    public void bindView(int position, GridItemHolder holder) {

        FileInfo item = (FileInfo) getItem(position);
        if (item != null) {
            holder.nameView.setText(item.getFileName());
        }
        // A null item also lands in the else branch, getting the default drawable and no check
        // box.
        if (item != null && !item.isDirectory()) {
            holder.iconView.setBackground(context.getResources().getDrawable(
                    SpaceFileUtils.getImageId(item.getFileName())));
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.file));
            holder.checkView.setVisibility(View.GONE);
        }
        if (item != null) {
            // The check icon is painted even for directories, whose box stays hidden.
            updateCheckIcon(item.getFilePath(), holder.checkView);
            // The tag is the FileInfo itself, which GridCheckClickListener compares with its own
            // item before acting.
            holder.checkView.setTag(item);
            // No listener is set when the view lacks file_grid_item_layout.
            if (holder.layout != null) {
                holder.layout.setOnClickListener(new GridCheckClickListener(this, item, holder.checkView));
            }

        }

    }

    @Override
    public void initHolder(View view, GridItemHolder holder) {
        holder.nameView = (TextView) view.findViewById(R.id.grid_item_name);
        holder.checkView = (ImageView) view.findViewById(R.id.grid_item_check);
        holder.iconView = (ImageView) view.findViewById(R.id.grid_item_icon);
        holder.layout = (RelativeLayout) view.findViewById(R.id.file_grid_item_layout);
    }

    @Override
    public void setItems(ArrayList<Object> items) {
        super.setItems(items);
    }

}
