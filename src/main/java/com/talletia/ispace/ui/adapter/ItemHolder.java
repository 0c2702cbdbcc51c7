/*
 * Keeps the name view, check box and layout of one MoreMenuAdapter row together with that adapter.
 */
package com.talletia.ispace.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemHolder {
    TextView nameView;
    ImageView checkView;
    LinearLayout layout;
    
    final MoreMenuAdapter adapter;
    
    public ItemHolder(MoreMenuAdapter adapter){
        this.adapter = adapter;
    }
    
}
