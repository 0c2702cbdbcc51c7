/*
 * Builds the views of a bottom action bar, one per MoreMenuItem, each with its title and an icon
 * chosen by matching the title against string resources. A tap on a view runs that item's action
 * through BottomItemClickListener. The icon of the view at position 3 can later be greyed out or
 * restored by replacing its image.
 */
package com.talletia.ispace.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.ispace.ui.adapter.menu.MoreMenuItem;
import com.talletia.mobile.R;
import com.talletia.mspice.view.ListBaseAdapter;

public class BottomMenuAdapter extends ListBaseAdapter<MoreMenuItem> {

    public BottomMenuAdapter(Context context) {
        super(context);
    }

    /**
     * Compares the title to each localized label in turn, so the text of bottom_cut yields
     * btn_bottom_cut, and a title that matches none of them, even by a small difference in
     * wording, gets the cancel icon.
     */
    private int getIconId(String title) {
        if (title.equals(context.getResources().getString(R.string.bottom_copy))) {
            return R.drawable.btn_bottom_copy;
        } else if (title.equals(context.getResources().getString(R.string.bottom_cut))) {
            return R.drawable.btn_bottom_cut;
        } else if (title.equals(context.getResources().getString(R.string.bottom_download))) {
            return R.drawable.btn_bottom_download;
        } else if (title.equals(context.getResources().getString(R.string.bottom_delete))) {
            return R.drawable.btn_bottom_delete;
        } else if (title.equals(context.getResources().getString(R.string.bottom_rename))) {
            return R.drawable.btn_bottom_rename;
        } else if (title.equals(context.getResources().getString(R.string.bottom_past))) {
            return R.drawable.btn_bottom_paste;
        } else if (title.equals(context.getResources().getString(R.string.bottom_create))) {
            return R.drawable.btn_bottom_create;
        } else {
            return R.drawable.btn_bottom_cancle;
        }
    }

    @Override
    public View createItemView(int position) {
        // Inflating with no parent means the root's layout parameters from the XML are not applied
        // by this call.
        View item = LayoutInflater.from(context).inflate(R.layout.adapter_item_bottom, null);
        ImageView imageView = (ImageView) item.findViewById(R.id.item_bottom_icon);
        TextView textView = (TextView) item.findViewById(R.id.item_bottom_tv);
        MoreMenuItem menuItem = getItem(position);
        String title = menuItem.getTitle();
        textView.setText(title);
        int id = getIconId(title);
        imageView.setBackground(context.getResources().getDrawable(id));

        item.setOnClickListener(new BottomItemClickListener(this, position));
        return item;
    }
    
    
    
    public void disableRenameIcon(){
        // Only the view at position 3 is touched; it must be a ViewGroup whose first child is the
        // ImageView, and nothing happens while that view is null.
        ViewGroup group = (ViewGroup) getItemView(3);
        if(group !=null){
            ImageView imageView = (ImageView)group.getChildAt(0);
            imageView.setBackground(context.getResources().getDrawable(R.drawable.icon_rename_dis));
        }
    }
    
    public void enableRenameIcon(){
        // Puts the normal rename drawable back on the same view that disableRenameIcon changes.
        ViewGroup group = (ViewGroup) getItemView(3);
        if(group!=null){
            ImageView imageView = (ImageView)group.getChildAt(0);
            imageView.setBackground(context.getResources().getDrawable(R.drawable.btn_bottom_rename));
        }
    }
    
}
