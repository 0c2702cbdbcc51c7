/*
 * Plain container for a title TextView and an icon ImageView.
 */
package com.talletia.mspice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageViewHolder {
    TextView title;
    ImageView icon;
}
