/*
 * Holds the widgets of one AppInfoAdapter row, filled by initItemViews and read by bindItem, along
 * with the adapter that created it.
 */
package com.talletia.mspice.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppInfoViewHolder extends ViewHolder{
    ImageView icon;
    RelativeLayout contentLayout;
    TextView nameView;
    ProgressBar progress;
    TextView downloadButton;
    TextView versionView;
    final AppInfoAdapter adapter;
    public AppInfoViewHolder(AppInfoAdapter adapter){
        super();
        this.adapter = adapter;
    }
}
