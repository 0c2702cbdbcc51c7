/*
 * Plain container for the widgets of one setting row: icon, divider, title, summary, check mark,
 * arrow, and switch title and layout. It has no behavior of its own.
 */
package com.talletia.mspice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AppSettingItemViewHolder {
    ImageView           iconView;
    ImageView           dividerView;
    TextView            titleView;
    TextView            summaryView;
    RelativeLayout      rootLayout;
    ImageView           checkView;
    ImageView           arrowView;
    TextView            switchTitle;
    RelativeLayout      switchLayout;
}
