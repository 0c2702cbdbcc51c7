/*
 * Binds local file entries into the shared list row layout for the file-home page. Each row gets
 * its name and an icon, and selection, size and time are hidden. Tapping a row opens the upload
 * screen for that entry.
 */
package com.talletia.ispace.ui;

import android.content.Context;
import android.view.View;

import com.talletia.ispace.SpaceFileUtils;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.ui.adapter.ListFileAdapter;
import com.talletia.ispace.ui.adapter.ListViewHolder;
import com.talletia.mobile.R;

public class FileHomeAdapter extends ListFileAdapter {
		final FileHomePageActivity activity;
    public FileHomeAdapter(FileHomePageActivity activity,Context context) {
        super(context);
        this.activity=activity;
    }
    @Override
    public void bindView(int position, ListViewHolder holder) {
        FileInfo file = (FileInfo) getItem(position);
        if (file != null) {
            holder.nameView.setText(file.getFileName());
        }
        // Directories and null items both take the else branch and get R.drawable.file. A null
        // item also gets no name set.
        if (file != null && !file.isDirectory()) {
            holder.iconView.setBackground(context.getResources().getDrawable(
                    SpaceFileUtils.getImageId(file.getFileName())));
        } else {
            holder.iconView.setBackground(context.getResources().getDrawable(
                    R.drawable.file));

        }
        holder.checkView.setVisibility(View.GONE);
        holder.sizeView.setVisibility(View.GONE);
        holder.timeView.setVisibility(View.GONE);
        // A new listener is made on every bind, so a recycled row always points at the item it now
        // shows.
        holder.layout.setOnClickListener(new FileItemClickListener(this,file));
    }

}
