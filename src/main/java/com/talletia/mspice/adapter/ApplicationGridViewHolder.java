/*
 * Holds the widgets of one grid row: the icon, name and clickable layout of the left and right
 * cells, a divider, and the adapter that created it.
 */
package com.talletia.mspice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ApplicationGridViewHolder extends ViewHolder{
    ImageView iconLeft;
    TextView nameLeft;
    ImageView iconRight;
    TextView nameRight;
    RelativeLayout rowLeft;
    RelativeLayout rowRight;
    ImageView dividerView;
    final ApplicationGridAdapter adapter;
    public ApplicationGridViewHolder(ApplicationGridAdapter adapter){
        super();
        this.adapter = adapter;
    }
}
