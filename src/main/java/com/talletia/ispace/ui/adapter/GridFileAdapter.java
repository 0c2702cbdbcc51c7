/*
 * Grid adapter for file items whose selection mode and selected set live in a FileListController.
 * Each bound row shows name and type icon, shows check boxes only in select mode, starts select
 * mode on a long press and, on a tap, toggles selection or opens the file. Holders are
 * GridViewHolder objects filled by initHolder from the grid item layout.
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
import com.talletia.ispace.ui.filelist.FileListController;
import com.talletia.mobile.R;
import com.talletia.ispace.ui.adapter.HolderBaseAdapter;

public class GridFileAdapter extends HolderBaseAdapter<GridViewHolder> {

    /**
     * Set only by the two-argument constructor; bindView and updateCheck dereference it, and
     * SearchResultAdapter, built without it, replaces bindView.
     */
    FileListController      selector;

    public GridFileAdapter(Context context) {
        super(context);
    }
    
    public GridFileAdapter(Context context,FileListController selector){
        this(context);
        this.selector = selector;
    }

    /**
     * Repaints one check box after a toggle without rebinding the whole grid.
     */
    void updateCheck(FileInfo item, ImageView check) {
        if (selector.isSelected(item)) {
            check.setBackground(context.getResources().getDrawable(R.drawable.btn_item_checkin));
        } else {
            check.setBackground(context.getResources().getDrawable(R.drawable.btn_item_check));
        }
    }

    @Override
    public View createView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_file_gridview, null);
        return v;
    }

    public GridViewHolder newHolder() {
        return new GridViewHolder(this);
    }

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
        
        // Outside select mode every check box is hidden, so a recycled row never shows a stale
        // mark.
        if (!selector.isSelectMode()) {
            holder.checkView.setVisibility(View.GONE);
        } else {
            holder.checkView.setVisibility(View.VISIBLE);
            // A null item in select mode shows an unchecked box.
            if(fileInfo!=null && selector.isSelected(fileInfo)){
                holder.checkView.setBackground(context.getResources().getDrawable(R.drawable.btn_item_checkin));
            }else{
                holder.checkView.setBackground(context.getResources().getDrawable(R.drawable.btn_item_check));
            }
        }
        
        // Every row, even one with no item, can start select mode by a long press.
        holder.layout.setOnLongClickListener(new GridLongClickListener(this));
        if(fileInfo!=null){
            // The FileInfo tag lets GridItemClickListener tell whether the row still shows its
            // item.
            holder.checkView.setTag(fileInfo);
            holder.layout.setOnClickListener(new GridItemClickListener(this,fileInfo,holder.checkView));
        }
    }

    @Override
    public void initHolder(View view, GridViewHolder holder) {
        holder.nameView = (TextView) view.findViewById(R.id.grid_item_name);
        holder.checkView = (ImageView) view.findViewById(R.id.grid_item_check);
        holder.iconView = (ImageView) view.findViewById(R.id.grid_item_icon);
        holder.layout = (RelativeLayout) view.findViewById(R.id.file_grid_item_layout);
    }

    @Override
    public Object createHolder() {
        return newHolder();
    }

}
