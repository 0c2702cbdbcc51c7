/*
 * Plain container for the widgets of one setting row, field for field the same as
 * AppSettingItemViewHolder, with no behavior of its own.
 */
package com.talletia.mspice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SettingItemViewHolder {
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
