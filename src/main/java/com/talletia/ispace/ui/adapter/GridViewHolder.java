/*
 * Caches the root layout, check box, type icon and name view of one GridFileAdapter row; the
 * fields are public so SearchResultAdapter in another package can bind them.
 */
package com.talletia.ispace.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GridViewHolder {
    public RelativeLayout layout;
    public ImageView      checkView;
    public ImageView      iconView;
    public TextView       nameView;

    final GridFileAdapter adapter;
    
    public GridViewHolder(GridFileAdapter adapter){
        this.adapter = adapter;
    }
}
