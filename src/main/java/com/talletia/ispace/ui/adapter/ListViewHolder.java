/*
 * Caches the views of one ListFileAdapter row, filled by its initHolder, so binding sets text and
 * icons without lookups.
 */
package com.talletia.ispace.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListViewHolder {
    public TextView nameView;
    public TextView timeView;
    public TextView sizeView;
    public ImageView checkView;
    public ImageView iconView;
    public LinearLayout layout;
    final ListFileAdapter adapter;
    
    public ListViewHolder(ListFileAdapter adapter){
        this.adapter = adapter;
    }
}
