/*
 * Grid adapter for search results that reuses GridFileAdapter's layout and holders but binds its
 * own rows: name, type icon, no check box, and a tap handled by SearchItemClickListener.
 */
package com.talletia.ispace.ui;

import android.content.Context;
import android.view.View;

import com.talletia.ispace.SpaceFileUtils;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.ui.adapter.GridFileAdapter;
import com.talletia.ispace.ui.adapter.GridViewHolder;
import com.talletia.mobile.R;

class SearchResultAdapter extends GridFileAdapter {

    final SpaceSearchActivity activity;

    /**
     * 构造方法.
     * 
     * @param activity
     */
    public SearchResultAdapter(SpaceSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Replaces the parent's bindView, which reads the selector that this adapter's one-argument
     * construction never sets.
     */
    @Override
    public void bindView(int position, GridViewHolder holder) {

        FileInfo fileInfo = (FileInfo) getItem(position);

        if (fileInfo != null) {
            holder.nameView.setText(fileInfo.getFileName());
        }

        if (fileInfo != null && !fileInfo.isDirectory()) {
            holder.iconView.setBackground(context.getResources().getDrawable(
                    SpaceFileUtils.getImageId(fileInfo.getFileName())));
        } else {
            holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.file));
        }
        holder.checkView.setVisibility(View.GONE);

        // Passing null when the item is missing removes any listener left on a recycled view.
        holder.layout.setOnClickListener(fileInfo != null ? new SearchItemClickListener(this, fileInfo) : null);
    }

}
