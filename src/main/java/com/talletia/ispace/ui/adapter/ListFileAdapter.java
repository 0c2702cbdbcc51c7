/*
 * List adapter for file items, the row-style counterpart of GridFileAdapter: each row shows name,
 * creation time, size and type icon, and selection mode and selected items live in a
 * FileListController. A long press on any row enters select mode; a tap goes to
 * ListItemClickListener, which toggles selection or opens the file.
 */
package com.talletia.ispace.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.ispace.SpaceFileUtils;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.ui.filelist.FileListController;
import com.talletia.mobile.R;
import com.talletia.ispace.ui.adapter.HolderBaseAdapter;
import com.talletia.mspice.util.TimeUtil;

public class ListFileAdapter extends HolderBaseAdapter<ListViewHolder> {

    /**
     * Set only by the two-argument constructor and read by bindView, updateCheck and the click
     * listeners, so it must be present before rows are bound.
     */
    FileListController      selector;

    public ListFileAdapter(Context context) {
        super(context);
    }
    
    public ListFileAdapter(Context context,FileListController selector){
        this(context);
        this.selector = selector;
    }

    public FileListController getSelector() {
        return selector;
    }

    /**
     * Paints the checked or unchecked drawable for one item after a toggle, leaving other rows
     * alone.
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
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_file_listview, null);
        return v;
    }

    public ListViewHolder newHolder() {
        return new ListViewHolder(this);
    }

    @Override
    public void bindView(int position, ListViewHolder holder) {

        FileInfo fileInfo = (FileInfo) getItem(position);

        if (fileInfo != null) {
            holder.nameView.setText(fileInfo.getFileName());
            // The creation time is formatted to the minute with the pattern yyyy-MM-dd HH:mm.
            holder.timeView.setText(TimeUtil.getMillScondStr(fileInfo.getCreateTime(), "yyyy-MM-dd HH:mm"));
            // The size text comes preformatted from the FileInfo.
            holder.sizeView.setText(fileInfo.getContentLengthStr());
        }

        // Null items fall through to the default file drawable.
        if (fileInfo != null && !fileInfo.isDirectory()) {
            holder.iconView.setBackground(context.getResources().getDrawable(
                    SpaceFileUtils.getImageId(fileInfo.getFileName())));
        } else {
            holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.file));
        }

        // Outside select mode check boxes are hidden so recycled rows carry no old marks; inside
        // it each box reflects the controller's current selection.
        if (!selector.isSelectMode()) {
            holder.checkView.setVisibility(View.GONE);
        } else {
            holder.checkView.setVisibility(View.VISIBLE);
            if(fileInfo!=null && selector.isSelected(fileInfo)){
                holder.checkView.setBackground(context.getResources().getDrawable(R.drawable.btn_item_checkin));
            }else{
                holder.checkView.setBackground(context.getResources().getDrawable(R.drawable.btn_item_check));
            }
        }
        holder.layout.setOnLongClickListener(new ListLongClickListener(this));
        if(fileInfo!=null){
            // The FileInfo tag is what ListItemClickListener compares against its own item.
            holder.checkView.setTag(fileInfo);
            holder.layout.setOnClickListener(new ListItemClickListener(this,fileInfo,holder.checkView));
        }
    }

    @Override
    public void initHolder(View view, ListViewHolder holder) {
        // View ids come from adapter_file_listview; an id not found there leaves the field null
        // and later binding fails.
        holder.nameView = (TextView) view.findViewById(R.id.list_item_name);
        holder.timeView = (TextView) view.findViewById(R.id.list_item_time);
        holder.sizeView = (TextView) view.findViewById(R.id.list_item_size);
        holder.checkView = (ImageView) view.findViewById(R.id.list_item_check);
        holder.iconView = (ImageView) view.findViewById(R.id.list_item_icon);
        holder.layout = (LinearLayout) view.findViewById(R.id.list_item_layout);
    }

    @Override
    public Object createHolder() {
        return newHolder();
    }
}
